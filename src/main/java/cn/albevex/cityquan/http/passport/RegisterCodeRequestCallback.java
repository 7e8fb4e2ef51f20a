/*
 * Handles the reply to a cellphone operation sent by RegisterKeyCallback and reports the parsed
 * result, or null, to the caller's RegisterCodeCallback. Some server errors start a verify code
 * check for the same username and area code instead. The errno is passed as the check type so that
 * the resulting verify code bean carries it.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

class RegisterCodeRequestCallback extends ApiCallback<RegisterCodeUpStreamBean> {
    final RegisterKeyCallback parent;

    RegisterCodeRequestCallback(RegisterKeyCallback callback, Context context, String aesKey, Class class1) {
        super(context, aesKey, class1);
        this.parent = callback;
    }

    @Override
    public void onSuccess(String tag, RegisterCodeUpStreamBean bean) {
        if (parent.registerCallback != null) {
            parent.registerCallback.onRegisterCodeResult(bean);
        }
    }

    @Override
    public void onError(String tag, Result.ErrorMsg msg) {
        super.onError(tag, msg);
        // These error codes require a verify code check before retrying
        if(msg.getErrno() == 1022022
                || msg.getErrno() == 1022036
                || msg.getErrno() == 1022067
                || msg.getErrno() == 1022068) {

            // On this path the RegisterCodeCallback is not called; the errno becomes the type that
            // VerifyCodeRequestCallback stores as the bean's error code.
            PassportManager.checkNeedVerifyCode(parent.activity, parent.verifyCallback, parent.username, parent.areaCode, msg.getErrno(), parent.extra);

        } else if (parent.registerCallback != null) {
            parent.registerCallback.onRegisterCodeResult(null);
        }
    }

    @Override
    public void onNetworkError(int errorType, String error) {
        // The caller hears null only after the base class has handled the network error.
        super.onNetworkError(errorType, error);
        if (parent.registerCallback != null) {
            parent.registerCallback.onRegisterCodeResult(null);
        }
    }
}
