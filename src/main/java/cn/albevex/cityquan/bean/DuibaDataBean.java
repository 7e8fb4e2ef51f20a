/*
 * Reply carrying one url string, which getUrl returns unchanged.
 */
package cn.albevex.cityquan.bean;

public class DuibaDataBean extends BaseBean {
	private String url;

	public String getUrl() {
		return url;
	}
}
