/*
 * Handles the reply to the key request that PassportManager.fetchAesKey sends. A key received
 * becomes the shared PassportManager key, and the waiting AesKeyCallback is then told the result.
 * If there is a request map and a stored key, the map is encrypted with that key and passed along.
 * In every other outcome the callback gets the key alone, which is null after an error reply or a
 * network failure.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.util.RequestUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.UtilsPrefs;

import java.util.Map;

final class AesKeyRequestCallback extends ApiCallback<AesKeyBean> {
    final AesKeyCallback callback;
    final Map params;

    AesKeyRequestCallback(Context context, Class class1, AesKeyCallback aeskeycallback, Map map) {
    super(context, class1);
    this.callback = aeskeycallback;
    this.params = map;
}

    @Override
    public void onSuccess(String tag, AesKeyBean bean) {
        if (bean != null) {
            PassportManager.setAesKey(bean);
        } else {
            ToastUtil.showToast("Passport 签名出错！");
        }

        if (this.callback != null) {
            // This checks the shared field rather than bean, so when bean is null a key already
            // stored in PassportManager is still handed on.
            if(params != null && PassportManager.aesKey != null) {
                this.callback.onAesKeyLoadedWithParams(PassportManager.aesKey, RequestUtils.encryptParams(params, PassportManager.aesKey.getKey()));
            } else {
                this.callback.onAesKeyLoaded(PassportManager.aesKey);
            }
        }
    }

    @Override
    public void onError(String tag, Result.ErrorMsg msg) {
        super.onError(tag, msg);

        if(this.callback != null) {
            this.callback.onAesKeyLoaded(null);
        }

        if (msg.getErrno() == 1022014) {
            UtilsPrefs.putString(MyApplication.getAppContext(), "service_time", "");
        }
    }

    @Override
    public void onStart(String tag) {
        // The tag given to onStart is written as the encrypted AES data, in memory and in the
        // preferences, which is where clearIfExpired later reads it to restore the key.
        PassportManager.persistEncryptedData(tag);
    }

    @Override
    public void onNetworkError(int errorType, String error) {
        super.onNetworkError(errorType, error);

        if(this.callback != null) {
            this.callback.onAesKeyLoaded(null);
        }
    }

}
