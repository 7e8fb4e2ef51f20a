package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Records the click for tracing, then starts the QQ login.
 */
class LoginForgotClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginForgotClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.loginQq();
    }
}
