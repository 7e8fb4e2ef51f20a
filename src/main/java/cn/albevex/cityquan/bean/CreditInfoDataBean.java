/*
 * Reply carrying one credit value as a string, which getCredit returns unparsed.
 */
package cn.albevex.cityquan.bean;

public class CreditInfoDataBean extends BaseBean {
	private String credit;

	public String getCredit() {
		return credit;
	}
}
