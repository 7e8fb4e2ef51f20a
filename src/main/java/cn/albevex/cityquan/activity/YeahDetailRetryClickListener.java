/*
 * Click handler that records the click with the tracing agent and then calls requireLogin on
 * YeahDetailActivity_.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailRetryClickListener implements View.OnClickListener
{
    final YeahDetailActivity_ activity;
    
    YeahDetailRetryClickListener(YeahDetailActivity_ activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.requireLogin();
    }
}
