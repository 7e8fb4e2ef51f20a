/*
 * Holds a cellphone number and its area code, each read through a getter.
 */
package cn.albevex.cityquan.http.passport;

import java.io.Serializable;

public class RegisterCodeUpStreamBean implements Serializable {
    private String cellphone;   //手机号
    private String area_code;   //区号

    public String getCellphone() {
        return cellphone;
    }

    public String getAreaCode() {
        return area_code;
    }
}
