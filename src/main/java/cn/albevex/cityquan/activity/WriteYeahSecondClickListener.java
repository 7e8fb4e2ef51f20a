/*
 * Click handler that records the click with the tracing agent and then hands off to confirmExit on
 * the WriteYeahActivity_ screen.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WriteYeahSecondClickListener implements View.OnClickListener
{
    final WriteYeahActivity_ activity;
    
    WriteYeahSecondClickListener(WriteYeahActivity_ activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.confirmExit();
    }
}
