/*
 * Holds token, key and encoded_key as three public strings.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class PicuploadToken implements Serializable {
    public String token;

    public String key;
    public String encoded_key;
}
