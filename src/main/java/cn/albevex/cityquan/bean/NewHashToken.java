/*
 * Holds one public string field, app_auth_token.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class NewHashToken implements Serializable {
    public String app_auth_token;
}
