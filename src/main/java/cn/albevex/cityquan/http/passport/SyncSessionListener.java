/*
 * Final step of the cookie sync: stores the returned cookies, then tells the waiting
 * SyncFinishListener that the sync is done on success, error or network failure alike.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.util.UtilsPrefs;

import com.google.gson.Gson;

class SyncSessionListener extends ApiCallback<CookiesResult> {
    final SyncSessionCallback parent;
    final long requestTime;

    SyncSessionListener(SyncSessionCallback parent, Context ctx, String aesKey, Class cls, long requestTime) {
        super(ctx, aesKey, cls);
        this.parent = parent;
        this.requestTime = requestTime;
    }

    @Override
    public void onSuccess(String encryptedResponse, CookiesResult cookiesResult) {
        if (cookiesResult != null) {
            // 已有更新的同步请求，丢弃本次结果
            if (PassportSession.cookieCache.getCurrentTime() != this.requestTime) {
                return;
            }
            Gson gson = new Gson();
            // Stored in three places: the shared cache, the WebView store, and preferences as JSON
            // in the form loadCookieHistory reads back.
            PassportSession.cookieCache.setCookies(cookiesResult.getCookieList());
            PassportSession.setCookies(this.parent.context, cookiesResult.getCookieList());
            UtilsPrefs.putString(MyApplication.getAppContext(), "set_cookies_histories", gson.toJson(cookiesResult.getCookieList()));
        }
        // Runs even for a null result, so the page reload still happens.
        if (this.parent.listener != null) {
            this.parent.listener.onReqFinish();
        }
    }

    @Override
    public void onError(String url, Result.ErrorMsg error) {
        // ApiCallback's own handling runs before the listener is told.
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
