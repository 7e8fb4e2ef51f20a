/*
 * Holds the challenge, validate and seccode values of a geetest check, each exposed by a getter.
 */
package cn.albevex.cityquan.http.passport;

import java.io.Serializable;

/**
 * Geetest对象
 */
public class GeetestBean implements Serializable {
    private String geetest_validate;
    private String geetest_seccode;
    private String geetest_challenge;

    public String getChallenge() {
        return geetest_challenge;
    }

    public String getValidate() {
        return geetest_validate;
    }

    public String getSeccode() {
        return geetest_seccode;
    }
}
