/*
 * Forwards a view click to ResetPwdActivity_'s onBackClick, after first reporting the click to
 * NBSEventTrace.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ResetPwdRetryListener implements android.view.View.OnClickListener {
    final ResetPwdActivity_ activity;

    ResetPwdRetryListener(ResetPwdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onBackClick();
    }
}
