/*
 * Read-only data for one banner, filled by deserialization since it has no setters. Which of tid,
 * site and url a caller uses depends on type.
 */
package cn.albevex.cityquan.bean;

/**
 * One home banner; type 1 opens post tid of site, type 2 opens url.
 */
public class BannerBean {
	private int type;
	private String tid;
	private String site;
	private String title;
	private String url;
	private String picurl;

	public int getType() {
		return type;
	}

	public String getTid() {
		return tid;
	}

	public String getSite() {
		return site;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getPicurl() {
		return picurl;
	}
}
