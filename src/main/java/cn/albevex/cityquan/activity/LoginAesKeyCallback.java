/*
 * Continues a password login once an AES key has been fetched: it sends the encoded parameters to
 * the passport index endpoint and hands the reply to PassportUserInfoCallback, which decodes it
 * with the key. If the key or the parameters are missing, the login stops there and the loading
 * dialog is closed.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.AesKeyBean;
import cn.albevex.cityquan.http.passport.AesKeyCallback;
import cn.albevex.cityquan.http.passport.PassportReqBean;
import cn.albevex.cityquan.http.passport.PassportRequest;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.util.RequestUtils;

class LoginAesKeyCallback extends AesKeyCallback {
    final LoginActivity activity;
    final String inputValue;

    LoginAesKeyCallback(LoginActivity activity, String inputValue) {
        this.activity = activity;
        this.inputValue = inputValue;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean aesKeyBean, String encodedParams) {
        if (aesKeyBean != null && encodedParams != null) {
            // appendClientType adds the client type to the fixed passport URL before the request
            // is built.
            String url = RequestUtils.appendClientType("https://passport.provider.example/appindex/index");
            PassportRequest request = new PassportRequest<>(url, encodedParams, PassportReqBean.class,
                    new PassportUserInfoCallback(this, activity, aesKeyBean.getKey(), PassportUserInfoBean.class));
            // Queued under the activity's request tag, grouping it with that activity's other
            // requests.
            RequestManager.getInstance(activity).addToRequestQueue(request, activity.getRequestTag());
        } else {
            if (activity.mLoadDialog.isShowing()) {
                activity.mLoadDialog.dismiss();
            }
        }
    }
}
