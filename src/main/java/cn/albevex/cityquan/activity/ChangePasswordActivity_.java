/*
 * Binds ChangePasswordActivity's views and click handlers through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate registers this object with its own notifier around
 * super.onCreate and then sets the layout. Each setContentView variant fires the notifier, which
 * calls onViewChanged to look up the views, attach the listeners and call restoreCountdown.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_
    extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed only while init_ and super.onCreate run, so the
        // registration in init_ goes into it; the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate so that prefsCache already exists when
        // onViewChanged calls restoreCountdown.
        setContentView(cn.albevex.cityquan.R.layout.activity_change_password);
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
        // Before API level 5 there is no automatic onBackPressed, so the first back press is
        // routed to it by hand; the key event still goes on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        codeEdit = ((EditText) hasViews.findViewById(cn.albevex.cityquan.R.id.et_code));
        getCodeButton = ((Button) hasViews.findViewById(cn.albevex.cityquan.R.id.btn_get_code));
        findPwdView = ((TextView) hasViews.findViewById(cn.albevex.cityquan.R.id.tv_find_pwd));
        backView = ((ImageView) hasViews.findViewById(cn.albevex.cityquan.R.id.iv_back));
        countryCodeView = ((EditText) hasViews.findViewById(cn.albevex.cityquan.R.id.et_country_code));
        phoneEdit = ((EditText) hasViews.findViewById(cn.albevex.cityquan.R.id.et_phone));
        passwordEdit = ((EditText) hasViews.findViewById(cn.albevex.cityquan.R.id.et_password));
        saveButton = ((Button) hasViews.findViewById(cn.albevex.cityquan.R.id.btn_save));
        // Listeners are attached only to views found in the layout, but restoreCountdown below
        // uses countryCodeView, getCodeButton, phoneEdit and codeEdit directly, so the layout must
        // contain them.
        if (saveButton!= null) {
            saveButton.setOnClickListener(new CancelClickListener2(this));
        }
        if (findPwdView!= null) {
            findPwdView.setOnClickListener(new ConfirmClickListener(this));
        }
        if (getCodeButton!= null) {
            getCodeButton.setOnClickListener(new BackClickListener(this));
        }
        if (backView!= null) {
            backView.setOnClickListener(new ToggleClickListener(this));
        }
        restoreCountdown();
    }

}
