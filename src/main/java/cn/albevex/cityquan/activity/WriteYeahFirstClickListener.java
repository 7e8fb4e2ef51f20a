/*
 * Click handler that records the click with the tracing agent and then asks WriteYeahActivity_ to
 * attempt publishing through tryPublish.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WriteYeahFirstClickListener implements View.OnClickListener
{
    final WriteYeahActivity_ activity;
    
    WriteYeahFirstClickListener(WriteYeahActivity_ activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.tryPublish();
    }
}
