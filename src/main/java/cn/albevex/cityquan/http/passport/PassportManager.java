package cn.albevex.cityquan.http.passport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.cityquan.activity.BaseActivity;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.RequestUtils;
import cn.albevex.cityquan.util.UtilsPrefs;
import cn.albevex.framework.jnibridge.JCC;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PassportManager {
    /**
     * Key shared by all passport requests; null means it must be restored or fetched.
     */
    static AesKeyBean aesKey;
    private static String encryptedAesData;

    public static void setAesKey(AesKeyBean aesKey) {
        PassportManager.aesKey = aesKey;
    }

    /**
     * Caches the encrypted AES key data in memory and in the preferences.
     *
     * @param encryptedData
     */
    public static synchronized void persistEncryptedData(String encryptedData) {
        encryptedAesData = encryptedData;
        UtilsPrefs.putString(MyApplication.getAppContext(), "encrypt_aes_data", encryptedData);
    }

    /**
     * An empty string, not null, is stored, so later reads see an empty value and fall back to the
     * preferences.
     */
    public static void clearSession() {
        persistEncryptedData("");
        aesKey = null;
    }

    /**
     * Restores the AES key from the stored data if needed.
     *
     * @return true when the key is missing or expired and has been cleared
     */
    public static boolean clearIfExpired() {
        // Any exception while restoring clears the session and reports the key as unusable.
        try {
            if (aesKey == null) {
                // Memory is tried first, then the preferences; empty in both clears and returns
                // true.
                if (TextUtils.isEmpty(encryptedAesData)) {
                    encryptedAesData = UtilsPrefs.getString2(MyApplication.getAppContext(), "encrypt_aes_data");
                    if (TextUtils.isEmpty(encryptedAesData)) {
                        clearSession();
                        return true;
                    }
                }

                // The stored data is Base64, then RSA decrypted, then parsed as JSON into the key
                // bean.
                byte[] srcData = Base64.decode(encryptedAesData, 0);
                if (null != srcData) {
                    srcData = JCC.decryptByRsa(AppConfig.passportPublicKeyName, 1, srcData);
                }

                if (null != srcData) {
                    String decryptedJson = new String(srcData);
                    Result<AesKeyBean> result = new Result<AesKeyBean>();
                    ResponseParser.parseArrayData(NBSJSONObjectInstrumentation.init(decryptedJson), result, AesKeyBean.class);
                    aesKey = result.getData();
                    if (aesKey == null) {
                        clearSession();
                        return true;
                    }
                }
            }

            // A missing key, or a key with an empty key string, counts as unusable.
            if (aesKey == null || TextUtils.isEmpty(aesKey.getKey())) {
                clearSession();
                return true;
            }

            // Expire is compared in seconds, as the time is.
            if (UtilsPrefs.getTimeDiffSeconds() > aesKey.getExpire()) {
                clearSession();
                return true;
            }
        } catch (Exception e) {
            clearSession();
            return true;
        }
        return false;
    }

    /**
     * Loads the AES key on a background thread, fetching a new one when the cached key is unusable.
     *
     * @param context
     */
    public static void loadAesKeyAsync(Context context, Map<String, Object> params, AesKeyCallback callback) {
        new AesKeyLoadThread(context, params, callback).start();
    }

    /**
     * Weak references let the context and callback be collected while the thread runs; a collected
     * callback gets no result.
     */
    private static class AesKeyLoadThread extends Thread {

        private WeakReference<Context> context;
        private WeakReference<AesKeyCallback> callback;
        Map<String, Object> params;

        public AesKeyLoadThread(Context context, Map<String, Object> params, AesKeyCallback callback) {
            this.context = new WeakReference<Context>(context);
            this.callback = new WeakReference<AesKeyCallback>(callback);
            this.params = params;
        }

        public Context getContext() {
            return context.get();
        }

        public AesKeyCallback getCallback() {
            return callback.get();
        }

        @Override
        public void run() {
            AesKeyCallback aesKeyCallback = getCallback();

            // A usable key goes straight to the callback; params are encrypted with it when given.
            if (!clearIfExpired()) {
                if (aesKeyCallback != null) {
                    if (params != null) {
                        aesKeyCallback.onAesKeyLoadedWithParams(aesKey, RequestUtils.encryptParams(params, aesKey.getKey()));
                    } else {
                        aesKeyCallback.onAesKeyLoaded(aesKey);
                    }
                }
                return;
            }

            // A fetch starts only when both the context and the callback are still reachable.
            Context realContext = getContext();
            if (realContext != null && aesKeyCallback != null) {
                fetchAesKey(realContext, params, aesKeyCallback);
            }
        }
    }

    /**
     * Requests a new AES key from the passport server.
     *
     * @param context
     */
    public static void fetchAesKey(Context context, final Map<String, Object> params, final AesKeyCallback callback) {
        String passportGetKey = RequestUtils.appendClientType("https://account.example/appindex/register");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operation", "getKey");
        String encryptParams = RequestUtils.encryptRsaParams(map);
        PassportRequest<PassportReqBean> passportGetKeyRequest = new PassportRequest<PassportReqBean>(passportGetKey, encryptParams, PassportReqBean.class, new AesKeyRequestCallback(context, AesKeyBean.class, callback, params));
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(passportGetKeyRequest, null);
    }

    /**
     * Asks the passport server whether the given account needs a verify code.
     *
     * @param context
     * @param username
     * @param areaCode
     * @param callback
     */
    public static void checkNeedVerifyCode(final Activity context, final VerifyCodeCallback callback, String username, String areaCode, int type, Object tag) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("operation", "isNeedVerifyCode");
        params.put("username", username);
        params.put("area_code", areaCode);
        loadAesKeyAsync(context, params, new VerifyCodeCheckCallback(callback, context, type, tag));
    }

    /**
     * Sends a cellphone operation, with a verify code or a Geetest result when given.
     *
     * @param context
     * @param registerCodeCallback
     * @param operation
     * @param cellphone
     * @param areaCode
     * @param verifyCode
     * @param tag
     */
    public static void submitLoginOperation(final BaseActivity context, final RegisterCodeCallback registerCodeCallback, final VerifyCodeCallback verifyCallback, String operation, String cellphone, String areaCode, String verifyCode, GeetestBean geetestBean, Object tag) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cellphone", cellphone);
        map.put("area_code", areaCode);
        map.put("operation", operation);
        // A verify code takes precedence; the Geetest fields are sent only when no code is given.
        if (!TextUtils.isEmpty(verifyCode)) {
            map.put("verify_code", verifyCode);
        } else if (geetestBean != null) {
            map.put("geetest_challenge", geetestBean.getChallenge());
            map.put("geetest_validate", geetestBean.getValidate());
            map.put("geetest_seccode", geetestBean.getSeccode());
        }
        loadAesKeyAsync(context, map, new RegisterKeyCallback(registerCodeCallback, context, verifyCallback, cellphone, areaCode, tag));
    }

    public interface RegisterCodeCallback {
        void onRegisterCodeResult(RegisterCodeUpStreamBean result);
    }

    public interface VerifyCodeCallback {
        void onVerifyCodeResult(VerifyCodeBean result);
    }

    /**
     * performs the logout operation
     *
     * @param context
     */
    public static void logout(final Context context) {
        // No logout request is sent without an auth token.
        if (TextUtils.isEmpty(UserSession.getInstance(context).getPassportUserInfo().app_auth_token)) return;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operation", "logout");
        // The token goes with the request, as the session's passport info is cleared before the
        // request is sent.
        map.put("app_auth_token", UserSession.getInstance(context).getPassportUserInfo().app_auth_token);
        loadAesKeyAsync(context, map, new LogoutKeyCallback(map, context));
    }

    /**
     * performs the check the user's login status operation
     *
     * @param context
     */
    public static void checkLoginStatus(final Context context) {
        UserSession session = UserSession.getInstance(context);
        // Needs both a uid and a hash; the hash is sent as app_auth_token.
        if (!session.hasUid() || TextUtils.isEmpty(session.getHash()))
            return;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operation", "checkLoginStatus");
        map.put("app_auth_token", session.getHash());
        loadAesKeyAsync(context, map, new CheckLoginCallback(context, session));
    }

}
