/*
 * Response shape pairing a numeric code with a RemindBean payload.
 */
package cn.albevex.jssdk.bean;

/**
 * @Description: 绑定点击提醒
 */
public class RemindCallBean {
    public int code;

    public RemindBean data;
}
