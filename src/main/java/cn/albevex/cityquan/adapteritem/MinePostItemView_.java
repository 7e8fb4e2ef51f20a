/*
 * Builds a post row. The constructor registers the view with its own OnViewChangedNotifier. create
 * calls onFinishInflate, which inflates listitem_minepost once and has the notifier call
 * onViewChanged to assign six view fields by id. The parent's bindData touches all six in its
 * user-info branch, so rows should come from create rather than from the constructor.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MinePostItemView_
    extends MinePostItemView
    implements OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public MinePostItemView_(Context context) {
        super(context);
        init_();
    }

    public static MinePostItemView create(Context context) {
        MinePostItemView_ instance = new MinePostItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.listitem_minepost, this);
            // The notifier's lookup is this view's findViewById, so ids resolve within the
            // hierarchy just inflated into it.
            holder.notifyViewChanged(this::findViewById);
        }
        // The parent's onFinishInflate runs on every call, including when the guard skips
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        timeText = ((TextView) hasViews.findViewById(R.id.tv_time));
        commentText = ((TextView) hasViews.findViewById(R.id.tv_comment));
        avatar = ((HttpImageView) hasViews.findViewById(R.id.iv_tou));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_name));
        secondText = ((TextView) hasViews.findViewById(R.id.tv_second));
        firstText = ((TextView) hasViews.findViewById(R.id.tv_first));
    }

}
