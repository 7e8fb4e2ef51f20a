/*
 * Read-only activity record whose identity is title, date_time and url together. status is left
 * out of equals and hashCode, so the same entry with a changed status still counts as a duplicate.
 */
package cn.albevex.cityquan.bean;

/**
 * One of the user's activities. equals lets a reloaded page skip entries already listed.
 */
public class MyHuodongBean {
	private String title;
	private String date_time;
	private int status;
	private String url;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MyHuodongBean bean = (MyHuodongBean) o;

		if (title != null ? !title.equals(bean.title) : bean.title != null)
			return false;
		if (date_time != null ? !date_time.equals(bean.date_time) : bean.date_time != null)
			return false;
		return !(url != null ? !url.equals(bean.url) : bean.url != null);
	}

	@Override
	public int hashCode() {
		// The hash uses the same three fields as equals, with each null counted as 0, so equal
		// beans always hash alike. For example, all three fields null gives 31*(31*0+0)+0 = 0.
		int result = title != null ? title.hashCode() : 0;
		result = 31 * result + (date_time != null ? date_time.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		return result;
	}

	public String getTitle() {
		return title;
	}

	public String getDate_time() {
		return date_time;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}
}
