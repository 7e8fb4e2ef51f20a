/*
 * Response handler for the post delete request. In onBusinessError it shows the server message,
 * posts a YeahListEvent with code 4097 and the tid, and closes the detail screen.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.event.YeahListEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.ToastUtil;

import de.greenrobot.event.EventBus;

class YeahDetailDeleteDoneCallback extends HttpCallback<BaseBean>
{
    final YeahDetailActivity activity;
    
    YeahDetailDeleteDoneCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
    }
    
    protected void onBusinessError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        super.onBusinessError(paramString, paramErrorMsg);
        ToastUtil.showToast(paramErrorMsg.getMsg());
        // The event carries only the tid and no count, and it is posted before finish ends the
        // screen.
        EventBus.getDefault().post(new YeahListEvent(4097, this.activity.tid,null));
        this.activity.finish();
    }
    
    public void onFinish()
    {
        super.onFinish();
        // The loading dialog is dismissed on finish, whichever result callback ran.
        this.activity.loadingDialog.dismiss();
    }
}
