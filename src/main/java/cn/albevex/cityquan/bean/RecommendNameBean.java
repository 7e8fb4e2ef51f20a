/*
 * is_used is an int, so a reply without it reads 0. recommend is returned as stored.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * is_used is 1 when the name is taken; recommend then holds free names.
 */
public class RecommendNameBean extends BaseBean {
	private int is_used;
	private List<String> recommend;

	public int getIs_used() {
		return is_used;
	}

	public List<String> getRecommend() {
		return recommend;
	}
}
