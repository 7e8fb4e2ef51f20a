/*
 * Click handler that records the click with the tracing agent and then calls closePage on
 * YeahDetailActivity_.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailFooterClickListener implements View.OnClickListener
{
    final YeahDetailActivity_ activity;
    
    YeahDetailFooterClickListener(YeahDetailActivity_ activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.closePage();
    }
}
