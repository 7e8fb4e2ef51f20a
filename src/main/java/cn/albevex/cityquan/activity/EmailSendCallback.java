/*
 * Handles the reply to a password-reset email request made for a ResetPwdAesKeyCallback, and
 * reaches the activity through owner. Every outcome dismisses the loading dialog if it is showing.
 * A successful, non-null result shows a toast and finishes the activity. Both failure paths enable
 * the send button again so the user can retry.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ToastUtil;

class EmailSendCallback extends ApiCallback<PassportUserInfoBean> {
    final ResetPwdAesKeyCallback owner;

    EmailSendCallback(ResetPwdAesKeyCallback owner, Context context, String tag,
                      Class clz) {
        super(context, tag, clz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String tag, PassportUserInfoBean rs) {
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
        // A null result dismisses the dialog but keeps the activity open and does not touch the
        // send button.
        if (rs != null) {
            ToastUtil.showToast("邮件已发送");
            owner.activity.finish();
        }
    }

    @Override
    public void onNetworkError(int errorCode, String Msg) {
        // The base handler runs first, then the dialog and button are restored.
        super.onNetworkError(errorCode, Msg);
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
        owner.activity.sendButton.setEnabled(true);
    }

    @Override
    public void onError(String tag, Result.ErrorMsg msg) {
        super.onError(tag, msg);
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
        // The send button is enabled again; error number -6 also relabels it to invite a resend.
        owner.activity.sendButton.setEnabled(true);
        if (-6 == msg.getErrno()) {
            owner.activity.sendButton.setText("重新发送");
        }
    }
}
