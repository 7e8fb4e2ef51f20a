/*
 * One page of a circle's posts: the post list, the parent CircleBean in forum, and total, a
 * primitive int that reads 0 when no value was set.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class CirclePostListBean extends BaseBean {
	private int total;
	private List<CirclePostBean> list;
	private CircleBean forum;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<CirclePostBean> getList() {
		return list;
	}

	public void setList(List<CirclePostBean> list) {
		this.list = list;
	}

	public CircleBean getForum() {
		return forum;
	}

	public void setForum(CircleBean forum) {
		this.forum = forum;
	}
}
