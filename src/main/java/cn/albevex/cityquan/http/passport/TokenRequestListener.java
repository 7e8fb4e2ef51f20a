/*
 * Final step of the login-code flow: stores the CodeBean as the shared login code, then tells the
 * waiting listener on every outcome.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.http.passport.bean.CodeBean;

import java.util.Date;

class TokenRequestListener extends ApiCallback<CodeBean> {
    final TokenCallback parent;
    
    TokenRequestListener(TokenCallback parent, Context ctx, String aesKey, Class cls) {
        super(ctx, aesKey, cls);
        this.parent = parent;
    }

    @Override
    public void onSuccess(String url, CodeBean codeBean) {
        // A null bean also replaces the old code.
        PassportSession.loginCode = codeBean;
        if (codeBean != null) {
            // The offset is local seconds minus the server's current time; e.g. local 1000 and
            // server 990 give 10.
            PassportSession.loginCode.setTimeOffset(new Date().getTime() / 1000L - PassportSession.loginCode.getCurrentTime());
        }
        if (this.parent.listener != null) {
            this.parent.listener.onReqFinish();
        }
    }

    @Override
    public void onError(String url, Result.ErrorMsg error) {
        super.onError(url, error);
        if (this.parent.listener != null) {
            this.parent.listener.onReqFinish();
        }
    }

    @Override
    public void onNetworkError(int errorCode, String errorDetail) {
        super.onNetworkError(errorCode, errorDetail);
        if (this.parent.listener != null) {
            this.parent.listener.onReqFinish();
        }
    }
}
