/*
 * Groups the circles a user follows and the recommended circles into two CircleBean lists; either
 * list is null until set, never an empty default.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class CircleMineBean extends BaseBean {
	private List<CircleBean> follow;
	private List<CircleBean> recommend;

	public List<CircleBean> getFollow() {
		return follow;
	}

	public void setFollow(List<CircleBean> follow) {
		this.follow = follow;
	}

	public List<CircleBean> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<CircleBean> recommend) {
		this.recommend = recommend;
	}
}
