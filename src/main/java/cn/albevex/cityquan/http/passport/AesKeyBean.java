/*
 * Holds a key with its expiry, plus a code and message, filled by deserialization; only key and
 * expire have getters.
 */
package cn.albevex.cityquan.http.passport;

import java.io.Serializable;

/**
 * 返回的aes_key对象
 */
public class AesKeyBean implements Serializable {
    private String key;
    private String code;
    private String msg;
    private long expire;

    public String getKey() {
        return key;
    }
    public long getExpire() {
        return expire;
    }
}
