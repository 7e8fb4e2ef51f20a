/*
 * Handles the result of the verification dialog on the password change screen. A successful
 * result's JSON is parsed into a GeetestBean and kept on the activity, and a refresh task is
 * posted to the activity's handler for four specific error codes.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.GeetestBean;
import cn.albevex.cityquan.http.passport.GtDialog;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;

class ChangePasswordGeetestCallback implements GtDialog.GtCallback
{
    final ChangePasswordActivity activity;
    
    ChangePasswordGeetestCallback(ChangePasswordActivity paramChangePasswordActivity)
    {
        this.activity = paramChangePasswordActivity;
    }
    
    public void onResult(boolean paramBoolean, VerifyCodeBean paramVerifyCodeBean, String paramString)
    {
        // A false result is ignored, and the activity's geetestBean keeps its previous value.
        if (paramBoolean) {
            try
            {
                com.google.gson.Gson localGson = new com.google.gson.Gson();
                activity.geetestBean = localGson.fromJson(paramString, GeetestBean.class);
                // The bean is stored before this check, so it is replaced even when no refresh
                // task is posted.
                if ((paramVerifyCodeBean.getErrCode() == 1022022) || (paramVerifyCodeBean.getErrCode() == 1022036) || (paramVerifyCodeBean.getErrCode() == 1022067) || (paramVerifyCodeBean.getErrCode() == 1022068)) {
                    activity.handler.post(new RefreshTask(this));
                }
            }
            catch (Exception e)
            {
                // Any failure here, such as malformed JSON or a null VerifyCodeBean, is only
                // printed.
                e.printStackTrace();
            }
        }
    }
}
