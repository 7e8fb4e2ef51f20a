/*
 * Extends the home screen with view binding through the annotations runtime. During super.onCreate
 * its own notifier is installed so that listeners register there, and the previous one is restored
 * afterwards. Setting the layout fires notifyViewChanged, and onViewChanged then fills the view
 * fields, attaches the tab click listeners and calls initTabs. As a result HomeActivity.onCreate
 * always runs before any view is bound.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.TipButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_ extends HomeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerHelper add this activity to annotationHelper rather than to
        // whatever notifier was current.
        OnViewChangedNotifier oldHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper);
        // The layout is set after super.onCreate; this call is what triggers onViewChanged and
        // therefore initTabs.
        setContentView(cn.albevex.cityquan.R.layout.activity_home);
    }

    private void registerHelper(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is the back key. It calls onBackPressed directly only on platform
            // versions below 5 and only for the first, non-repeated press; every other case goes
            // to the superclass.
            case 4:
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Lookups may return null, so listeners are attached only to the views that were found.
        // initTabs comes last because it uses the fields bound here.
        saleTipButton = (TipButton) finder.findViewById(cn.albevex.cityquan.R.id.sale);
        mineTipButton = (TipButton) finder.findViewById(cn.albevex.cityquan.R.id.mine);
        contentFrame = (FrameLayout) finder.findViewById(cn.albevex.cityquan.R.id.content);
        tabGroup = (RadioGroup) finder.findViewById(cn.albevex.cityquan.R.id.tab_container);
        if (finder.findViewById(R.id.circle) != null)
            finder.findViewById(R.id.circle).setOnClickListener(new HomeActivityClickListenerC(this));

        if (saleTipButton != null)
            saleTipButton.setOnClickListener(
                    new HomeActivityClickListenerD(this));

        if (mineTipButton != null)
            mineTipButton.setOnClickListener(new HomeActivityClickListenerE(this));

        if (finder.findViewById(R.id.homepage) != null)
            finder.findViewById(R.id.homepage).setOnClickListener(
                    new HomeActivityClickListenerB(this));

        initTabs();
    }
}
