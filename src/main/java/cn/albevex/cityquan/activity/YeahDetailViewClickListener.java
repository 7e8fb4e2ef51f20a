/*
 * Click handler that records the click with the tracing agent and then opens the activity's popup
 * menu anchored at the clicked view.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailViewClickListener implements View.OnClickListener
{
    final YeahDetailActivity_ activity;
    
    YeahDetailViewClickListener(YeahDetailActivity_ activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.showPopupMenu(v);
    }
}
