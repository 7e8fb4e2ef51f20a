/*
 * Handles the follow request's response for one AttentionButton. It shows any business error
 * message as a toast. On success it writes the returned attention status into the button and
 * redraws it in the mode it was bound with. On finish it clears the view tag, so the click
 * listeners accept a new tap.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.bean.AttentionBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class AttentionResponseCallback extends HttpCallback<AttentionBean> {

    final AttentionButton button;

    AttentionResponseCallback(AttentionButton button, Context context) {
        super(context);
        this.button = button;
    }

    @Override
    protected void onBusinessError(String uri, Result.ErrorMsg errorMsg) {
        super.onBusinessError(uri, errorMsg);
        if (errorMsg != null)
            ToastUtil.showToast(errorMsg.getMsg());
    }

    @Override
    protected void onSuccess(String uri, AttentionBean result) {
        super.onSuccess(uri, result);
        if (null != result) {
            // The server's status replaces the local one, so the next follow call takes its
            // direction from it.
            button.status = result.getAttention_status();
            if (button.followMode) {
                button.updateText();
            } else {
                button.updateIcon();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clearing the tag is what lets FollowClickListener and UnfollowClickListener send again.
        button.view.setTag(null);
    }

}
