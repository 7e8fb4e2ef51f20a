/*
 * Forwards a view click to ResetPwdActivity_'s onSendClick, after first reporting the click to
 * NBSEventTrace.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ResetPwdSubmitListener implements android.view.View.OnClickListener {
    final ResetPwdActivity_ activity;

    ResetPwdSubmitListener(ResetPwdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onSendClick();
    }
}
