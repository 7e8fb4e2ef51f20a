/*
 * Reacts to a change of the love toggle in the detail header by running a login check. The check
 * is given a YeahDetailLoginCallback, whose action calls togglePraise.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.adapteritem.YeahHeadView;
import cn.albevex.cityquan.util.LoginChecker;

class YeahDetailHeadListener implements YeahHeadView.LoveListener
{
    final YeahDetailActivity activity;
    
    YeahDetailHeadListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onLoveChanged(boolean paramBoolean)
    {
        // The new toggle value is not passed on; togglePraise works from the activity's own state.
        LoginChecker.getInstance().checkLogin(activity, new YeahDetailLoginCallback(this));
    }
}
