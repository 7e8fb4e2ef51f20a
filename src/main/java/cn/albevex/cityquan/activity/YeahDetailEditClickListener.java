/*
 * Click handler that records the click with the tracing agent and then calls share on
 * YeahDetailActivity_.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailEditClickListener implements View.OnClickListener
{
    final YeahDetailActivity_ activity;
    
    YeahDetailEditClickListener(YeahDetailActivity_ activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.share();
    }
}
