/*
 * Action run by the login check started in YeahDetailHeadListener. It reaches the activity through
 * that listener and calls togglePraise.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.LoginChecker;

class YeahDetailLoginCallback implements LoginChecker.ActionCallback
{
    final YeahDetailHeadListener parent;
    
    YeahDetailLoginCallback(YeahDetailHeadListener paramYeahDetailHeadListener)
    {
        this.parent = paramYeahDetailHeadListener;
    }
    
    public void onAction()
    {
        parent.activity.togglePraise();
    }
}
