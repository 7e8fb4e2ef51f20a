/*
 * Menu item handler that closes the more-options popup and shows a confirmation dialog built from
 * the tip and delete_yeah string resources.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.DialogHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailDeleteClickListener implements View.OnClickListener
{
    final YeahDetailActivity activity;
    
    YeahDetailDeleteClickListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.morePopupWindow.dismiss();
        // The dialog callback keeps this listener so it can reach the activity when the user
        // confirms.
        new DialogHelper(activity, new YeahDetailDeleteDialogCallback(this)).createDialogFromResources(R.string.tip, R.string.delete_yeah, false).show();
    }
}
