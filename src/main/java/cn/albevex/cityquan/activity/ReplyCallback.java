/*
 * HTTP callback for posting a reply. On success it deletes the saved draft before reporting the
 * reply to the activity. onFinish dismisses the loading dialog without checking whether it is
 * showing.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.ReplyBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class ReplyCallback extends HttpCallback<ReplyBean> {

    final ReplyActivity owner;

    ReplyCallback(ReplyActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String laneTab, ReplyBean data) {
        super.onSuccess(laneTab, data);
        // The draft is removed only on success, so a failed reply keeps it.
        owner.deleteDraft();
        owner.onReplySuccess(data);
    }

    @Override
    protected void onError(String error_type, Result.ErrorMsg error_msg) {
        super.onError(error_type, error_msg);
    }

    @Override
    public void onFinish() {
        owner.mLoadDialog
                .dismiss();
        super.onFinish();
    }

    @Override
    protected void onNetworkError(int type, String msg) {
        super.onNetworkError(type, msg);
    }
}
