/*
 * Tree node for the post-type wheels. A group holds its circles in forums, and each circle is the
 * same type with its own fid. forums has no setter, so only parsing builds the tree.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * A circle group (fup, with its circles in forums) or a circle (fid) in the post-type wheels.
 */
public class PostForumsItemBean {
	private String fid;
	private String fup;
	private String city_name;
	private List<PostForumsItemBean> forums;

	/**
	 * The wheel adapter shows toString().
	 */
	@Override
	public String toString() {
		// city_name is the text the wheel shows. An entry without a name yields null here.
		return city_name;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFup() {
		return fup;
	}

	public void setFup(String fup) {
		this.fup = fup;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public List<PostForumsItemBean> getForums() {
		return forums;
	}
}
