/*
 * Builds CircleListItemView from the item_circle_list_common layout and fills in its view fields.
 * The constructor registers this view with its own notifier. build then calls onFinishInflate,
 * which inflates the layout, and the notifier then calls onViewChanged to look up the four child
 * views. A view made with the constructor alone keeps null fields until onFinishInflate runs, so
 * build returns a view that is ready for bindData.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.CircleImageView;

public final class CircleListItemView_
        extends CircleListItemView
        implements OnViewChangedListener {
    /**
     * Guards inflation so the layout is added only once, even if onFinishInflate is called again.
     */
    private boolean injected_ = false;
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();


    public CircleListItemView_(Context context) {
        super(context);
        initInjection();
    }

    public static CircleListItemView build(Context context) {
        CircleListItemView_ view = new CircleListItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!injected_) {
            injected_ = true;
            inflate(getContext(), R.layout.item_circle_list_common, this);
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
        // Each id must exist in item_circle_list_common; a missing id leaves that field null.
        super.nameView = (TextView) parentView.findViewById(R.id.tv_circle_name);
        super.cover = (CircleImageView) parentView.findViewById(R.id.iv_img_cover);
        super.addButton = (ImageView) parentView.findViewById(R.id.iv_add_circle);
        super.descView = (TextView) parentView.findViewById(R.id.tv_desc);
    }
}
