/*
 * Builds the signed-out profile header. The constructor registers the view with its own
 * OnViewChangedNotifier, and create calls onFinishInflate, which inflates layout_mine_login once
 * and has the notifier call onViewChanged. That callback assigns the message icon and the two
 * buttons and attaches four click listeners built with this view. One of them goes on a setting
 * icon that has no field. Finally the callback calls refreshUi.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineLoginHeadView_
    extends MineLoginHeadView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated only once per view.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public MineLoginHeadView_(Context context) {
        super(context);
        init_();
    }

    public static MineLoginHeadView create(Context context) {
        MineLoginHeadView_ instance = new MineLoginHeadView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.layout_mine_login, this);
            holder.notifyViewChanged(((HasViews) this::findViewById));
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        registerButton = ((Button) hasViews.findViewById(R.id.btn_reg));
        msgIcon = ((ImageView) hasViews.findViewById(R.id.iv_mine_msg));
        loginButton = ((Button) hasViews.findViewById(R.id.btn_login));
        if (msgIcon!= null) {
            msgIcon.setOnClickListener(new MineLoginHeadFirstClickListener(this));
        }
        if (registerButton!= null) {
            registerButton.setOnClickListener(new MineLoginHeadSecondClickListener(this));
        }
        if (loginButton!= null) {
            loginButton.setOnClickListener(new MineLoginHeadThirdClickListener(this));
        }
        View view_iv_mine_setting = hasViews.findViewById(R.id.iv_mine_setting);
        if (view_iv_mine_setting!= null) {
            view_iv_mine_setting.setOnClickListener(new MineLoginHeadFourthClickListener(this));
        }
        // refreshUi runs last, after every field and listener is set, so an override can read the
        // bound views.
        refreshUi();
    }

}
