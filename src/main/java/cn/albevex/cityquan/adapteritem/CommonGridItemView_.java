/*
 * Builds CommonGridItemView from the griditem_common layout and binds its image field. The
 * constructor passes size through and registers this view with a private notifier. build calls
 * onFinishInflate, which inflates the layout once and lets the notifier call onViewChanged to find
 * the image. Until onFinishInflate runs, the image field stays null and bindData cannot set it up.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public final class CommonGridItemView_
        extends CommonGridItemView
        implements OnViewChangedListener {
    /**
     * Guards inflation so a repeated onFinishInflate does not add the layout twice.
     */
    private boolean injected_ = false;
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();


    public CommonGridItemView_(Context context, int size) {
        super(context, size);
        initInjection();
    }

    public static CommonGridItemView build(Context context, int size) {
        CommonGridItemView_ view = new CommonGridItemView_(context, size);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!injected_) {
            injected_ = true;
            inflate(getContext(), R.layout.griditem_common, this);
            injector_.notifyViewChanged((HasViews) this::findViewById);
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
        // Looks up the image by the id imageView in the inflated layout; it stays null if that id
        // is absent.
        super.image =
                (HttpImageView) parentView.findViewById(R.id.imageView);
    }
}
