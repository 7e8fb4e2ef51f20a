/*
 * Builds a reminder row from listitem_minemessage, the same layout the message rows inflate,
 * binding only the avatar, time, content and name views. The constructor registers the view with
 * its own OnViewChangedNotifier. create calls onFinishInflate, which inflates once and has the
 * notifier call onViewChanged to assign those fields, so bindData must come after create.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.TipHttpImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineRemindItemView_
    extends MineRemindItemView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated only once per view.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public MineRemindItemView_(Context context) {
        super(context);
        init_();
    }

    public static MineRemindItemView create(Context context) {
        // A directly constructed instance keeps null view fields until onFinishInflate runs, which
        // this call guarantees.
        MineRemindItemView_ instance = new MineRemindItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.listitem_minemessage, this);
            holder.notifyViewChanged(this::findViewById);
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
        avatar = ((TipHttpImageView) hasViews.findViewById(R.id.iv_tou));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_time));
        contentText = ((TextView) hasViews.findViewById(R.id.tv_content));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_name));
    }

}
