/*
 * Response shape for calls whose data object carries no fields.
 */
package cn.albevex.jssdk.bean;

/**
 * @Description: 空bean类
 */
public class EmptyBean {

    public EmptyDataBean data;

    public int code;

    public static class EmptyDataBean{}
}
