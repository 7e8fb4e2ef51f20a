/*
 * Menu item handler on the detail screen. It closes the activity's more-options popup before
 * calling report, so the popup is already gone when reporting starts.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailActionClickListener implements View.OnClickListener
{
    final YeahDetailActivity activity;
    
    YeahDetailActionClickListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        this.activity.morePopupWindow.dismiss();
        this.activity.report();
    }
}
