/*
 * Home feed for followed content: recommended circles as CircleBean entries and thread as
 * HomeFollowBean entries; both lists start null.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class HomeFollowListBean extends BaseBean {

	private List<CircleBean> recommend;
	private List<HomeFollowBean> thread;

	public List<CircleBean> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<CircleBean> recommend) {
		this.recommend = recommend;
	}
	public List<HomeFollowBean> getThread() {
		return thread;
	}
	public void setThread(List<HomeFollowBean> thread) {
		this.thread = thread;
	}
}
