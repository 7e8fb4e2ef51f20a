/*
 * Handles the reply to the verify code check started by VerifyCodeCheckCallback. A bean received
 * gets the check's type as its error code and goes to the VerifyCodeCallback, while the start of
 * the request reports null to it.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

class VerifyCodeRequestCallback extends ApiCallback<VerifyCodeBean> {
    final VerifyCodeCheckCallback parent;

    VerifyCodeRequestCallback(VerifyCodeCheckCallback callback, Context context, String s, Class class1) {
        super(context, s, class1);
        this.parent = callback;
    }

    @Override
    public void onStart() {
        if (parent.verifyCallback != null) {
            parent.verifyCallback.onVerifyCodeResult(null);
        }
    }

    @Override
    public void onSuccess(String tag, VerifyCodeBean bean) {
        if(bean != null) {
            // Stamping the type here lets ResendCodeClickListener send the same type when it asks
            // again.
            bean.setErrCode(parent.type);
            parent.verifyCallback.onVerifyCodeResult(bean);
        }
    }

}
