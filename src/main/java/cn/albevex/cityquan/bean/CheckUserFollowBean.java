/*
 * Reports follow status as a userfollow string and a list of userfids strings, plus inherited
 * credit_info; the list stays null unless set.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class CheckUserFollowBean extends BaseBean {
	private String userfollow;
	private List<String> userfids;

	public String getUserfollow() {
		return userfollow;
	}

	public void setUserfollow(String userfollow) {
		this.userfollow = userfollow;
	}

	public List<String> getUserfids() {
		return userfids;
	}

	public void setUserfids(List<String> userfids) {
		this.userfids = userfids;
	}

}
