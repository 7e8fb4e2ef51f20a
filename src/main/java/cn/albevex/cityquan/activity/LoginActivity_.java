/*
 * Subclass of LoginActivity that inflates R.layout.activity_login, binds the parent's view fields
 * and attaches a click listener to each clickable view, then calls setupViews. onCreate swaps in
 * this instance's OnViewChangedNotifier while init_ registers the activity and super.onCreate
 * runs, then restores the previous notifier. setContentView then notifies the listener, which runs
 * onViewChanged, so setupViews always sees bound views.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; each setContentView override notifies it so onViewChanged runs after
     * every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped first so that the registration in init_ lands on this
        // instance's notifier; the old one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires onViewChanged, which binds the views and then calls
        // setupViews.
        setContentView(R.layout.activity_login);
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
        // Platform versions below 5 do not call onBackPressed themselves, so the first back press
        // is routed to it here; the event still goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id; a view absent from the layout leaves its field null, and
        // the null checks below skip its listener.
        iv_qqlogin = ((ImageView) hasViews.findViewById(R.id.iv_qqlogin));
        tv_policy = ((TextView) hasViews.findViewById(R.id.tv_policy));
        et_password = ((EditText) hasViews.findViewById(R.id.et_password));
        tv_find_pwd = ((TextView) hasViews.findViewById(R.id.tv_find_pwd));
        iv_wblogin = ((ImageView) hasViews.findViewById(R.id.iv_wblogin));
        ll_qq = ((LinearLayout) hasViews.findViewById(R.id.ll_qq));
        iv_back = ((ImageView) hasViews.findViewById(R.id.iv_back));
        ll_weibo = ((LinearLayout) hasViews.findViewById(R.id.ll_weibo));
        ll_login = ((LinearLayout) hasViews.findViewById(R.id.ll_login));
        tv_agree = ((TextView) hasViews.findViewById(R.id.tv_agree));
        et_username = ((EditText) hasViews.findViewById(R.id.et_username));
        iv_wxlogin = ((ImageView) hasViews.findViewById(R.id.iv_wxlogin));
        tv_register = ((TextView) hasViews.findViewById(R.id.tv_register));
        btn_login = ((Button) hasViews.findViewById(R.id.btn_login));
        ll_weichat = ((LinearLayout) hasViews.findViewById(R.id.ll_weichat));
        if (tv_find_pwd != null) {
            tv_find_pwd.setOnClickListener(new LoginFinishClickListener(this));
        }
        if (tv_agree != null) {
            tv_agree.setOnClickListener(new LoginCancelClickListener(this));
        }
        if (iv_wxlogin != null) {
            iv_wxlogin.setOnClickListener(new LoginActionClickListener(this));
        }
        if (iv_back != null) {
            iv_back.setOnClickListener(new LoginSubmitClickListener(this));
        }
        if (tv_policy != null) {
            tv_policy.setOnClickListener(new LoginResetClickListener(this));
        }
        if (btn_login != null) {
            btn_login.setOnClickListener(new LoginRegisterClickListener(this));
        }
        if (iv_qqlogin != null) {
            iv_qqlogin.setOnClickListener(new LoginForgotClickListener(this));
        }
        if (tv_register != null) {
            tv_register.setOnClickListener(new LoginHelpClickListener(this));
        }
        if (iv_wblogin != null) {
            iv_wblogin.setOnClickListener(new LoginMoreClickListener(this));
        }
        // Called last so that setupViews sees every bound field.
        setupViews();
    }

}
