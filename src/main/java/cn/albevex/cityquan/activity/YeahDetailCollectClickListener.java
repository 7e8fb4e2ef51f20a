/*
 * Menu item handler that dismisses the more-options popup. It then asks the activity to set the
 * collected state to the opposite of what yeahDetailBean currently records.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailCollectClickListener implements View.OnClickListener
{
    final YeahDetailActivity activity;
    
    YeahDetailCollectClickListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        this.activity.morePopupWindow.dismiss();
        this.activity.toggleCollect(!this.activity.yeahDetailBean.getIsCollected());
    }
}
