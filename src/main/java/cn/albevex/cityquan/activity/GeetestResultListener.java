/*
 * Receives the Geetest challenge result for LoginActivity: on success it parses the JSON into a
 * GeetestBean stored on the activity and, for four listed passport error codes, posts a retry of
 * the passport login.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.GeetestBean;
import cn.albevex.cityquan.http.passport.GtDialog;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;

class GeetestResultListener implements GtDialog.GtCallback {
    final LoginActivity activity;

    GeetestResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, VerifyCodeBean verify, String jsonData) {
        if (success) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                activity.geetestBean = gson.fromJson(jsonData, GeetestBean.class);
                // Any other code leaves the bean stored but starts no login.
                if (verify.getErrCode() == 1022022
                        || verify.getErrCode() == 1022036
                        || verify.getErrCode() == 1022067
                        || verify.getErrCode() == 1022068) {
                    // Posted to the activity's handler so the retry runs on that handler's thread.
                    activity.handler.post(new RetryLoginRunnable(this));
                }
            } catch (Exception e) {
                // Parse errors, or a null verify, are printed and dropped, so no retry happens.
                e.printStackTrace();
            }
        }
    }
}
