/*
 * Holds two public int counters, username_can_edit and username_total_edit, each 0 until it is
 * set.
 */
package cn.albevex.cityquan.bean;

public class UsernameModifyBean extends BaseBean {
    public int username_can_edit;
    public int username_total_edit;
}
