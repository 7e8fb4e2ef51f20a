/*
 * Passes the result of a detail refresh to onDetailLoaded with the flag false, and passes null on
 * errors and network failures. It differs from the load callback only in that flag.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.YeahDetailBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class YeahDetailRefreshCallback extends HttpCallback<YeahDetailBean>
{
    final YeahDetailActivity activity;
    
    YeahDetailRefreshCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
    }
    
    protected void onError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        super.onError(paramString, paramErrorMsg);
        // null tells the activity that no bean arrived.
        this.activity.onDetailLoaded(null, false);
    }
    
    protected void onNetworkError(int code, String msg)
    {
        super.onNetworkError(code, msg);
        this.activity.onDetailLoaded(null, false);
    }
    
    protected void onSuccess(String paramString, YeahDetailBean paramYeahDetailBean)
    {
        super.onSuccess(paramString, paramYeahDetailBean);
        this.activity.onDetailLoaded(paramYeahDetailBean, false);
    }
}
