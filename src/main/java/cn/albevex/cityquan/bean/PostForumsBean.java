/*
 * Carries a list of PostForumsItemBean entries on top of BaseBean, through a getter and setter.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class PostForumsBean extends BaseBean {
	private List<PostForumsItemBean> list;

	public List<PostForumsItemBean> getList() {
		return list;
	}

	public void setList(List<PostForumsItemBean> list) {
		this.list = list;
	}
	
	
}
