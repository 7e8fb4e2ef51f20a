package cn.albevex.cityquan.http.passport;

import java.io.Serializable;

/**
 * Carries username, verify_code and msg with no accessors, so they are only reachable through
 * reflection.
 */
public class RegisterCodeBean implements Serializable{
    private String username;    //用户名
    private String verify_code; //验证码
    private String msg;
}
