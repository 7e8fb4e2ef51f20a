/*
 * Handles the result of a collect or un-collect request for PostDetailActivity. On success it
 * shows a toast, flips the activity's favorite state and posts a CollectChangeEvent. On failure it
 * shows a failure toast and then any non-blank server message.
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

class CollectCallback extends HttpCallback<BaseBean> {
    final PostDetailActivity activity;

    CollectCallback(PostDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String paramString, BaseBean data) {
        super.onSuccess(paramString, data);
        // isCollected is read before it flips, so true here means an un-collect just succeeded and
        // false means a collect did.
        ToastUtil.showImageToast(R.mipmap.ic_toast_ok, activity.isCollected ? "已取消收藏" : "收藏成功");
        activity.setFavoriteState(!activity.isCollected);
        // Built after setFavoriteState, so subscribers receive whatever isCollected that call
        // left, together with the thread id.
        EventBus.getDefault().post(new CollectChangeEvent(0, activity.isCollected, activity.threadId));
    }

    @Override
    protected void onError(String paramString, Result.ErrorMsg msg) {
        ToastUtil.showImageToast(R.mipmap.ic_toast_error, activity.isCollected ? "取消失败" : "收藏失败");
        if (!StringUtils.isBlankOrNull(msg.getMsg())) {
            ToastUtil.showToast(msg.getMsg());
        }
    }

    @Override
    protected void onNetworkError(int httpStatus, String message) {
        // Network failures go through onError first so the same failure toast appears, and only
        // then does the base class handle the HTTP status.
        onError(null, new Result.ErrorMsg(null));
        super.onNetworkError(httpStatus, message);
    }
}
