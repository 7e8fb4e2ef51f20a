/*
 * Response handler for a delete request on the detail screen. It shows the server message on a
 * business error and hides the loading dialog in onFinish.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.ToastUtil;

class YeahDetailDeleteCallback extends HttpCallback<BaseBean>
{
    final YeahDetailActivity activity;
    
    YeahDetailDeleteCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
    }
    
    protected void onBusinessError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        super.onBusinessError(paramString, paramErrorMsg);
        // The message is shown after the base handler runs.
        ToastUtil.showToast(paramErrorMsg.getMsg());
    }
    
    public void onFinish()
    {
        super.onFinish();
        this.activity.loadingDialog.dismiss();
    }
}
