/*
 * Carries an ArrayList of PostListBean entries on top of BaseBean, through plain accessors.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class PostListDataBean extends BaseBean {
	private ArrayList<PostListBean> list;

	public ArrayList<PostListBean> getList() {
		return list;
	}

	public void setList(ArrayList<PostListBean> list) {
		this.list = list;
	}
}
