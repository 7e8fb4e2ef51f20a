/*
 * Auto-load listener for the detail list that calls reloadFromTop on the activity whenever the
 * list asks for more.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class YeahDetailLoadMoreListener implements XListView.OnAutoLoadListener
{
    final YeahDetailActivity activity;
    
    YeahDetailLoadMoreListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onAutoLoad()
    {
        activity.reloadFromTop();
    }
}
