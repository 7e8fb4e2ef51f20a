/*
 * Reports the result of a collect or uncollect request for the sale shown in SaleDetailActivity,
 * with cancelled telling which of the two was sent. On success it shows a toast, writes the new
 * flag into the loaded detail, rebinds the collect view and posts a CollectChangeEvent on the
 * default EventBus for any subscribers.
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

class SaleCollectCallback extends HttpCallback<BaseBean> {
    final SaleDetailActivity activity;
    final boolean cancelled;

    SaleCollectCallback(SaleDetailActivity activity, Context context, boolean cancelled) {
        super(context);
        this.activity = activity;
        this.cancelled = cancelled;
    }

    @Override
    protected void onSuccess(String tag, BaseBean rs) {
        super.onSuccess(tag, rs);
        ToastUtil.showImageToast(R.mipmap.ic_toast_ok, cancelled ? "已取消收藏" : "收藏成功");
        // The detail stores the state as a string: "1" for collected, "0" for not.
        activity.detail.setIs_collect(cancelled ? "0" : "1");
        activity.bindCollectState();

        CollectChangeEvent collectChangeEvent = new CollectChangeEvent(0, cancelled, activity.saleId);
        EventBus.getDefault().post(collectChangeEvent);
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg msg) {
        ToastUtil.showImageToast(R.mipmap.ic_toast_error, cancelled ? "取消失败" : "收藏失败");
        // The server's own message is shown as a second toast only when it is not blank.
        if (!StringUtils.isBlankOrNull(msg.getMsg())) {
            ToastUtil.showToast(msg.getMsg());
        }
    }

    @Override
    protected void onNetworkError(int errorCode, String Msg) {
        // A network failure reuses onError with an ErrorMsg built from null, so the same failure
        // toast appears as for a server error. The base network handler runs afterwards.
        onError(null, new Result.ErrorMsg(null));
        super.onNetworkError(errorCode, Msg);
    }
}
