/*
 * Reply carrying one hashcode string, which getHashcode returns unchanged and without checks.
 */
package cn.albevex.cityquan.bean;

/**
 * sso code reply; hashcode is appended to the opened url.
 */
public class CodeBean extends BaseBean {
	private String hashcode;

	public String getHashcode() {
		return hashcode;
	}
}
