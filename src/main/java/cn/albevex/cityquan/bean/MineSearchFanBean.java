/*
 * Record of one user in the fan search results. user_id, user_name, icon and is_attention have
 * setters and can change after parsing. city has no setter and keeps its received value.
 */
package cn.albevex.cityquan.bean;

public class MineSearchFanBean {
	private String user_id;
	private String user_name;
	private String icon;
	private String city;
	private String is_attention;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCity() {
		return city;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
}
