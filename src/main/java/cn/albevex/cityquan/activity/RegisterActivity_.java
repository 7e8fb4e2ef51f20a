/*
 * Binds the register screen for RegisterActivity and routes its clicks to that class. onCreate
 * swaps in this instance's OnViewChangedNotifier and runs the parent onCreate, which creates
 * prefsStore. It restores the previous notifier and only then sets the layout. Setting the layout
 * fires onViewChanged, which looks up every view, attaches the click listeners and finally calls
 * initViews. That order guarantees that the fields and prefsStore exist before initViews uses
 * them.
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

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_
  extends RegisterActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is active only around init_ and super.onCreate, so listener registration
    // targets this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so the parent's onCreate never sees bound views.
    setContentView(R.layout.activity_register);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies listeners, so the fields are rebound whichever
    // overload is used.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On SDK versions below 5 the back key (keyCode 4) is mapped to onBackPressed by hand on its
    // first press. The event is still passed to the parent.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.agreementText = ((TextView)hasViews.findViewById(R.id.tv_agree));
    this.wxLoginIcon = ((ImageView)hasViews.findViewById(R.id.iv_wxlogin));
    this.loginText = ((TextView)hasViews.findViewById(R.id.tv_login));
    this.backIcon = ((ImageView)hasViews.findViewById(R.id.iv_back));
    this.qqLoginIcon = ((ImageView)hasViews.findViewById(R.id.iv_qqlogin));
    this.phoneInput = ((EditText)hasViews.findViewById(R.id.et_phone));
    this.userNameInput = ((EditText)hasViews.findViewById(R.id.et_user_name));
    this.weiboLoginIcon = ((ImageView)hasViews.findViewById(R.id.iv_wblogin));
    this.passwordInput = ((EditText)hasViews.findViewById(R.id.et_password));
    this.getCodeButton = ((Button)hasViews.findViewById(R.id.btn_get_code));
    this.countryCodeInput = ((EditText)hasViews.findViewById(R.id.et_country_code));
    this.codeInput = ((EditText)hasViews.findViewById(R.id.et_code));
    this.privacyText = ((TextView)hasViews.findViewById(R.id.tv_policy));
    this.registerButton = ((Button)hasViews.findViewById(R.id.btn_reg));
    // A listener is attached only if the view exists in the layout. A missing view leaves its
    // field null without failing.
    if (this.getCodeButton != null) {
      this.getCodeButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // The get-code button goes through onPhoneNext. That method either requests a new code
          // or reopens the SMS app for the same number.
          RegisterActivity_.this.onPhoneNext();
        }
      });
    }
    if (this.backIcon != null) {
      this.backIcon.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterActivity_.this.onBackClick();
        }
      });
    }
    if (this.agreementText != null) {
      this.agreementText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterActivity_.this.onAgreementClick();
        }
      });
    }
    if (this.registerButton != null) {
      this.registerButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterActivity_.this.onRegisterClick();
        }
      });
    }
    if (this.privacyText != null) {
      this.privacyText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterActivity_.this.onPolicyClick();
        }
      });
    }
    if (this.loginText != null) {
      this.loginText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterActivity_.this.onLoginClick();
        }
      });
    }
    // Runs last, after every field is set, because initViews writes to several of these views.
    initViews();
  }
}
