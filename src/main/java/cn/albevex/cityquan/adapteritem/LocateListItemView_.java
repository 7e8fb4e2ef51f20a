/*
 * Builds LocateListItemView from the listitem_locate layout and fills in its two view fields. The
 * constructor registers this view with a private notifier. build then calls onFinishInflate, which
 * inflates the layout once, and the notifier calls onViewChanged to look up the place text and the
 * check icon. A view made without onFinishInflate has null fields, so build gives a view that is
 * ready for bindData.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;

public final class LocateListItemView_
        extends LocateListItemView
        implements OnViewChangedListener {
    /**
     * Guards inflation so the layout is added only once.
     */
    private boolean injected_ = false;
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();


    public LocateListItemView_(Context context) {
        super(context);
        initInjection();
    }

    public static LocateListItemView build(Context context) {
        LocateListItemView_ view = new LocateListItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!injected_) {
            injected_ = true;
            inflate(getContext(), R.layout.listitem_locate, this);
            injector_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one
    private void initInjection() {
        OnViewChangedNotifier previousBuilder = OnViewChangedNotifier.replaceNotifier(injector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBuilder);
    }

    @Override
    public void onViewChanged(HasViews parentView) {
        // The ids tv_place and iv_choose must exist in listitem_locate for these fields to be set.
        super.placeName =
                (TextView) parentView.findViewById(R.id.tv_place);
        super.checkIcon =
                (ImageView) parentView.findViewById(R.id.iv_choose);
    }
}
