/*
 * Receives the response to a collect or uncollect request for the current post. The collect flag
 * chosen at construction selects every toast text and the state that gets stored.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.event.CollectChangeEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import de.greenrobot.event.EventBus;

class YeahDetailCollectCallback extends HttpCallback<BaseBean>
{
    final YeahDetailActivity activity;
    final boolean collect;
    
    YeahDetailCollectCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext, boolean paramBoolean)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
        this.collect = paramBoolean;
    }
    
    /**
     * Shows a failure toast first, then a second toast with the server message only when that
     * message is not blank.
     */
    protected void onError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        ToastUtil.showImageToast(R.mipmap.ic_toast_error, this.collect ? "收藏失败" : "取消失败");
        if (!StringUtils.isBlankOrNull(paramErrorMsg.getMsg())) {
            ToastUtil.showToast(paramErrorMsg.getMsg());
        }
    }
    
    protected void onNetworkError(int code, String msg)
    {
        // Reuses onError with an empty ErrorMsg, so a network failure shows the same failure toast
        // before the base class handles it.
        onError(null, new Result.ErrorMsg(null));
        super.onNetworkError(code, msg);
    }
    
    protected void onSuccess(String paramString, BaseBean paramBaseBean)
    {
        super.onSuccess(paramString, paramBaseBean);
        ToastUtil.showImageToast(R.mipmap.ic_toast_ok, this.collect ? "收藏成功" : "已取消收藏");
        // Local state changes only on success. A CollectChangeEvent of type 2 then carries the new
        // state and the post's tid to EventBus subscribers.
        this.activity.yeahDetailBean.setIsCollected(this.collect);
        EventBus.getDefault().post(new CollectChangeEvent(2, this.collect, this.activity.tid));
    }
}
