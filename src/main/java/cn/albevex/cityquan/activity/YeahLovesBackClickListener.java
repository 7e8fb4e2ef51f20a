/*
 * Back button handler for the loves screen that records the click with the tracing agent and then
 * finishes the activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahLovesBackClickListener implements View.OnClickListener
{
    final YeahLovesActivity activity;
    
    YeahLovesBackClickListener(YeahLovesActivity paramYeahLovesActivity)
    {
        this.activity = paramYeahLovesActivity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
