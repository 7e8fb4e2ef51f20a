/*
 * Generic response envelope holding a string code, a message and a typed data payload, filled by
 * Gson.
 */
package cn.albevex.jssdk.hostaction;

import java.io.Serializable;

/**
 * @Description: 网络请求返回数据类
 */
public class Response<DATA> implements Serializable {

    public static final int STATUS_OK = 1;
    public static final int STATUS_ERR = 0;

    public String code;

    public String msg;

    public DATA data;
}
