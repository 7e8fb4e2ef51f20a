/*
 * total is a public field with no accessors, so callers read it directly. The list is returned as
 * stored.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

/**
 * Private-message list; total is the unread count.
 */
public class MessageData extends BaseBean {
	private ArrayList<MessageBean> list;
	public int total;

	public ArrayList<MessageBean> getList() {
		return list;
	}
}
