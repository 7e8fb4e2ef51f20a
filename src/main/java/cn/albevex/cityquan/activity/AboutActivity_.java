/*
 * Concrete About screen: it inflates activity_about, then looks up the views, attaches click
 * listeners and runs setupViews. onCreate swaps in its own OnViewChangedNotifier so that
 * injectState registers this activity on it, and restores the previous notifier after
 * super.onCreate. Only then does it set the layout. Every setContentView overload notifies the
 * helper, which calls back onViewChanged.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier that holds this activity as listener and fires onViewChanged whenever
     * content is set.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so the swap must enclose
        // injectState. Putting the previous notifier back afterwards leaves the global one as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_about);
    }

    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not call onBackPressed by itself, so a first,
        // non-repeated back press is routed there by hand. The key is still passed to super
        // afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.agreeText = ((TextView) hasViews.findViewById(R.id.tv_agree));
        this.bottomImage = ((ImageView) hasViews.findViewById(R.id.iv_about_bottom));
        this.versionText = ((TextView) hasViews.findViewById(R.id.tv_app_ver));
        this.policyText = ((TextView) hasViews.findViewById(R.id.tv_policy));
        this.backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
        {
            View view = this.backButton;
            if (view != null) {
                view.setOnClickListener(new AboutClickListener(this));
            }
        }
        {
            View view = this.agreeText;
            if (view != null) {
                view.setOnClickListener(new AboutAgreementClickListener(this));
            }
        }
        {
            View view = this.policyText;
            if (view != null) {
                view.setOnClickListener(new AboutPrivacyClickListener(this));
            }
        }
        setupViews();
    }
}
