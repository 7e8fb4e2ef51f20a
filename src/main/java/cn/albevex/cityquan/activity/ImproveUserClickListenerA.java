/*
 * Click handler for ImproveUserActivity_: it reports the click to NBSEventTrace, then calls
 * closeActivity on the activity to leave the screen.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ImproveUserClickListenerA implements View.OnClickListener {
    final ImproveUserActivity_ activity;

    ImproveUserClickListenerA(ImproveUserActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.closeActivity() ;
    }
}
