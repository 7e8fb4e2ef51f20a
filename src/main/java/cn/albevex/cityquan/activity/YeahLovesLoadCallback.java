/*
 * Retry handler for the empty view on the loves screen. It shows the loading view first and then
 * calls loadData to request the list again.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class YeahLovesLoadCallback implements EmptyViewHelper.OnRetryListener
{
    final YeahLovesActivity activity;
    
    YeahLovesLoadCallback(YeahLovesActivity paramYeahLovesActivity)
    {
        this.activity = paramYeahLovesActivity;
    }
    
    public void onRetry()
    {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.loadData();
    }
}
