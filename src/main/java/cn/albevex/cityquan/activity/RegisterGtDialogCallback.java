/*
 * Receives the result of the GtDialog check. When verified, it parses the JSON result into the
 * activity's geetestBean. For four listed error codes, it then posts a retry of sendVerifyCode to
 * the UI handler.
 */
package cn.albevex.cityquan.activity;

import com.google.gson.Gson;

import cn.albevex.cityquan.http.passport.GeetestBean;
import cn.albevex.cityquan.http.passport.GtDialog;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;

class RegisterGtDialogCallback implements GtDialog.GtCallback {

    final RegisterActivity activity;

    RegisterGtDialogCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isVerity, VerifyCodeBean data, String jsonResult) {
        if (isVerity) {
            try {
                Gson gson = new Gson();
                activity.geetestBean = gson.fromJson(jsonResult,
                        GeetestBean.class);
                // Any other error code posts no retry. A null data object or malformed JSON throws
                // inside the try block, and the exception is only printed.
                if (data.getErrCode() == 1022022 || data.getErrCode() == 1022036
                        || data.getErrCode() == 1022067 || data.getErrCode() == 1022068) {
                    // 遇到这些错误码时重新发送验证码
                    activity.uiHandler.post(new RegisterRetryRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
