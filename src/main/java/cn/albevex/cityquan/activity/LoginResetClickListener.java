/*
 * Handles a tap on the login screen: logs it with NBSEventTrace, then calls openPrivacyPolicy on
 * the LoginActivity_ given to the constructor.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginResetClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginResetClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.openPrivacyPolicy();
    }
}
