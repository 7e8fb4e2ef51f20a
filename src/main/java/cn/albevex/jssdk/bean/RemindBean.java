/*
 * Public fields with no accessors. switchState is 0, the off value, when it is never set.
 */
package cn.albevex.jssdk.bean;

/**
 * The data of the reminder state sent back to the page: the reminder id and 1 (on) or 0 (off).
 */
public class RemindBean {
    public String id;
    public int switchState;
}
