/*
 * Holds the forum_tid string on top of BaseBean, through a getter and setter.
 */
package cn.albevex.cityquan.bean;

public class SalePublishResultBean extends BaseBean {
	private String forum_tid;

	public String getForum_tid() {
		return forum_tid;
	}

	public void setForum_tid(String forum_tid) {
		this.forum_tid = forum_tid;
	}
}
