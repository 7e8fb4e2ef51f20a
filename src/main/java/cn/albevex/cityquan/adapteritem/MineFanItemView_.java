/*
 * Builds a ready-to-use follower row. The constructor registers the view with its own
 * OnViewChangedNotifier. create then calls onFinishInflate, which inflates listitem_minefan once
 * and has the notifier call onViewChanged to assign the four view fields by id. Make rows through
 * create, because the parent's bindData reads those fields.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFanItemView_
    extends MineFanItemView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls do not add the layout's children a second
     * time.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public MineFanItemView_(Context context) {
        super(context);
        init_();
    }

    public static MineFanItemView create(Context context) {
        MineFanItemView_ instance = new MineFanItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.listitem_minefan, this);
            holder.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's holder only during registration
        // and then restored, so the listener is held by this instance alone.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarImage = ((HttpImageView) hasViews.findViewById(R.id.iv_tou));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_name));
        focusIcon = ((ImageView) hasViews.findViewById(R.id.iv_focus));
        locateText = ((TextView) hasViews.findViewById(R.id.tv_locate));
    }

}
