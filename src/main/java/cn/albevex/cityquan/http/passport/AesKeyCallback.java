package cn.albevex.cityquan.http.passport;

/**
 * Receives the AES key, optionally together with the request parameters encrypted by it.
 */
public class AesKeyCallback {
    public void onAesKeyLoaded(AesKeyBean bean) {
        onAesKeyLoadedWithParams(bean, null);
    }

    /**
     * @param bean   the AES key, or null when it could not be loaded
     * @param params the request parameters encrypted with the key, or null
     */
    public void onAesKeyLoadedWithParams(AesKeyBean bean, String params) {

    }
}
