/*
 * Second step of the cookie sync: once PassportManager has an AES key and the encrypted request
 * body, it posts a PassportReqBean request. SyncSessionListener then decrypts the reply into a
 * CookiesResult.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.RequestUtils;
import cn.albevex.cityquan.util.UtilsPrefs;

final class SyncSessionCallback extends AesKeyCallback {
    final Context context;
    final PassportSession.SyncFinishListener listener;
    final Object tag;

    SyncSessionCallback(Context ctx, PassportSession.SyncFinishListener listener, Object tag) {
        super();
        this.context = ctx;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean aesKeyBean, String encryptedRequestData) {
        // If either is null, nothing is sent and the finish listener is never called.
        if (aesKeyBean != null && encryptedRequestData != null) {
            // The stamp lets SyncSessionListener drop replies from an older sync; cookies are
            // cleared first so the old ones are gone while the request runs.
            long currentTime = UtilsPrefs.getTimeDiffSeconds();
            PassportSession.cookieCache.setCurrentTime(currentTime);
            PassportSession.clearCookies();
            String url = RequestUtils.appendClientType("https://passport.portal.example/appindex/index");
            PassportRequest syncSessionRequest = new PassportRequest(url, encryptedRequestData, PassportReqBean.class, new SyncSessionListener(this, this.context, aesKeyBean.getKey(), CookiesResult.class, currentTime));
            RequestManager.getInstance(this.context).addToRequestQueue(syncSessionRequest, this.tag);
        }
    }
}
