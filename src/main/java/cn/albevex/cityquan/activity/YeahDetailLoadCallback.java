/*
 * Passes the result of the initial detail request to onDetailLoaded with the flag true. Errors and
 * network failures both pass null, so the activity handles all three outcomes in one method.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.YeahDetailBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class YeahDetailLoadCallback extends HttpCallback<YeahDetailBean>
{
    final YeahDetailActivity activity;
    
    YeahDetailLoadCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
    }
    
    protected void onError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        // In each case the base handler runs first, before the activity sees the result.
        super.onError(paramString, paramErrorMsg);
        this.activity.onDetailLoaded(null, true);
    }
    
    protected void onNetworkError(int code, String msg)
    {
        super.onNetworkError(code, msg);
        this.activity.onDetailLoaded(null, true);
    }
    
    protected void onSuccess(String paramString, YeahDetailBean paramYeahDetailBean)
    {
        super.onSuccess(paramString, paramYeahDetailBean);
        this.activity.onDetailLoaded(paramYeahDetailBean, true);
    }
}
