/*
 * Click handler that records the click with the tracing agent and then calls startLocate on
 * WriteYeahActivity_.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WriteYeahThirdClickListener implements View.OnClickListener
{
    final WriteYeahActivity_ activity;
    
    WriteYeahThirdClickListener(WriteYeahActivity_ paramWriteYeahActivity_)
    {
        this.activity = paramWriteYeahActivity_;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.startLocate();
    }
}
