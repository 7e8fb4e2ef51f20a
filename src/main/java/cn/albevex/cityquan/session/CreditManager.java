/*
 * Fetches the user's credit from the server and hands it to a single listener. requestCredit signs
 * a URL with the session uid and hash and queues a request whose CreditInfoCallback writes
 * cachedCredit and notifies creditListener. setCreditListener replays any cached credit at once,
 * so a listener set after the response arrives still gets the value.
 */
package cn.albevex.cityquan.session;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.CreditInfoDataBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class CreditManager {
    /**
     * Holds only one listener: setting another replaces it, and null removes it.
     */
    static CreditListener creditListener;
    static String cachedCredit;
    public static boolean loading = false;

    public static void requestCredit(Context context) {
        Map<String, String> requestParams = new HashMap<>();
        // getUid returns "0" when no uid is stored, so the request always carries a uid parameter,
        // while the hash may be null.
        requestParams.put("uid", UserSession.getInstance(context).getUid());
        requestParams.put("hash", UserSession.getInstance(context).getHash());
        String url = RequestSigner.buildUrl(ApiUrls.userCreditInfoUrl(), requestParams);
        ApiRequest<CreditInfoDataBean> request = new ApiRequest<>(context, url, CreditInfoDataBean.class, new CreditInfoCallback(context));
        // Each request is tagged with the current time in milliseconds as a string.
        RequestManager.getInstance(context).addToRequestQueue(request, String.valueOf(System.currentTimeMillis()));
    }

    public static void setCreditListener(CreditListener creditListener) {
        CreditManager.creditListener = creditListener;
        if (creditListener != null && !TextUtils.isEmpty(cachedCredit)){
            creditListener.onCreditChanged(cachedCredit);
        }
    }

    public interface CreditListener {
        void onCreditChanged(String credit);
    }
}
