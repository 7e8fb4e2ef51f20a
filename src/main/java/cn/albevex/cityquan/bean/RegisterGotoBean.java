/*
 * Reply carrying one state string, which getState returns unchanged.
 */
package cn.albevex.cityquan.bean;

public class RegisterGotoBean extends BaseBean {
	private String state;

	public String getState() {
		return state;
	}
}
