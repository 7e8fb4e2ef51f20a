/*
 * Banner list reply. getList returns the field as stored, so it is null if the reply never filled
 * it.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class BannerListBean extends BaseBean {
	private List<BannerBean> list;

	public List<BannerBean> getList() {
		return list;
	}
}
