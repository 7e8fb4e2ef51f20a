/*
 * Extends the username screen with view binding through the annotations runtime. Its own notifier
 * is swapped in during super.onCreate so that this activity registers with it, and the previous
 * notifier is restored afterwards. Each setContentView variant then notifies it, which runs
 * onViewChanged to bind the input, scroll view and save button and to attach the back and save
 * click listeners. The back key is handled directly only on very old platform versions.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImproveUserActivity_ extends ImproveUserActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the swap, registerHelper would add this activity to whichever notifier was
        // current.
        OnViewChangedNotifier oldHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper);
        // Setting the layout here triggers onViewChanged, so the fields stay null until this call.
        setContentView(R.layout.activity_improve_user);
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
            case 4:
                // On platform versions below 5, a first, non-repeated back key press calls
                // onBackPressed; the key is then passed to the superclass in every case.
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
        nameInput = (EditText) finder.findViewById(cn.albevex.cityquan.R.id.et_user_name);
        contentScroll = (ScrollView) finder.findViewById(cn.albevex.cityquan.R.id.sv_content);
        saveButton = (Button) finder.findViewById(cn.albevex.cityquan.R.id.btn_save);
        // Each listener is attached only when its view exists, so a layout without iv_back or
        // btn_save still binds.
        if (finder.findViewById(R.id.iv_back) != null) {
            finder.findViewById(R.id.iv_back).setOnClickListener(
                    new ImproveUserClickListenerA(this));
        }

        if (saveButton != null) {
            saveButton.setOnClickListener(new ImproveUserClickListenerB(this));
        }
    }
}
