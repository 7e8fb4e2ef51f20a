/*
 * Fetches a registration routing state for LoginActivity and saves it under the "reg_goto" key in
 * PrivateSettings; request failures are ignored.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.RegisterGotoBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.prefs.PrivateSettings;

class RegisterGotoCallback extends HttpCallback<RegisterGotoBean> {
    final LoginActivity activity;

    RegisterGotoCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String api, RegisterGotoBean data) {
        super.onSuccess(api, data);
        // A null body leaves any previously saved value untouched.
        if (data != null) {
            PrivateSettings prefs = PrivateSettings.getInstance(activity);
            prefs.putString("reg_goto", data.getState());
        }
    }

    /**
     * Neither failure override calls super, so any default error handling in HttpCallback is
     * skipped for this request.
     */
    @Override
    protected void onError(String api, Result.ErrorMsg error) {
        // Intentionally does nothing
    }

    @Override
    protected void onNetworkError(int errorCode, String errorMsg) {
        // Intentionally does nothing
    }
}
