/*
 * Builds the signed-in profile header. The constructor registers the view with its own
 * OnViewChangedNotifier, and create then calls onFinishInflate, which inflates layout_mine_head
 * once and has the notifier call onViewChanged. That callback assigns five view fields by id and
 * attaches click listeners to the avatar, the message icon and the setting icon. Each listener is
 * built with this view so it can call back into it. Create instances through create so the fields
 * exist before bindData.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.view.TipImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineHeadView_
    extends MineHeadView
    implements OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is called more than once.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public MineHeadView_(Context context) {
        super(context);
        init_();
    }

    public static MineHeadView create(Context context) {
        MineHeadView_ instance = new MineHeadView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.layout_mine_head, this);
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
        iconImage = ((HttpImageView) hasViews.findViewById(R.id.iv_mine_log));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_mine_name));
        msgView = ((TipImageView) hasViews.findViewById(R.id.iv_mine_msg));
        locateText = ((TextView) hasViews.findViewById(R.id.tv_mine_locate));
        settingIcon = ((ImageView) hasViews.findViewById(R.id.iv_mine_setting));
        // A listener is attached only when its id is found in the inflated layout; a missing view
        // leaves its field null and is skipped here.
        if (iconImage!= null) {
            iconImage.setOnClickListener(new MineHeadSettingsClickListener(this));
        }
        if (msgView!= null) {
            msgView.setOnClickListener(new MineHeadLoginClickListener(this));
        }
        if (settingIcon!= null) {
            settingIcon.setOnClickListener(new MineHeadPhotoClickListener(this));
        }
    }

}
