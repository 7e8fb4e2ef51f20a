/*
 * Connects the reset-password screen's layout to its fields and click handlers. onCreate installs
 * this activity's own OnViewChangedNotifier just long enough for init_ to register the activity as
 * a listener, then restores the previous one and sets the layout. Each setContentView overload
 * notifies that notifier after the content is set, which calls onViewChanged to look up the back
 * icon, email field and send button and attach listeners to those that exist.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPwdActivity_ extends ResetPwdActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; it only collects listeners while installed as the
     * current notifier in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one must be
        // installed before init_ runs and the previous one restored afterwards so later
        // registrations do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_reset_pwd);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Platforms below SDK 5 do not route the back key to onBackPressed, so a first,
        // non-repeated press is forwarded by hand; super.onKeyDown still runs afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Any lookup can return null if the layout lacks that id, which is why listeners are
        // attached only after null checks.
        backIcon = (ImageView) provider.findViewById(R.id.iv_back);
        emailInput = (EditText) provider.findViewById(R.id.et_email);
        sendButton = (Button) provider.findViewById(R.id.btn_send_email);
        if (sendButton != null) {
            sendButton.setOnClickListener(new ResetPwdSubmitListener(this));
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new ResetPwdRetryListener(this));
        }
    }

}
