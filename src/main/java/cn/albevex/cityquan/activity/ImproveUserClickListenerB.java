/*
 * Click handler for ImproveUserActivity_: it passes the click to NBSEventTrace for tracing, then
 * starts the user name submission through submitUserName.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ImproveUserClickListenerB implements View.OnClickListener {
    final ImproveUserActivity_ activity;

    ImproveUserClickListenerB(ImproveUserActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.submitUserName() ;
    }
}
