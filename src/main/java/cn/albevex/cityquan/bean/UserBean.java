/*
 * Read-mostly profile of a user: identity, avatar, contact, credits and a four-level residence
 * (province, city, district, community). Only the residence fields have setters, so they alone can
 * be changed on a loaded instance. Every value here is a String, counts and flags included.
 */
package cn.albevex.cityquan.bean;

/**
 * A user's profile from userInfo.
 */
public class UserBean extends BaseBean {
	private String user_id;
	private String user_name;
	private String email;
	private String head_image;
	private String reside_province;
	private String reside_city;
	private String reside_dist;
	private String reside_community;
	private String mama_birth;
	private String credits;
	private String cellphone;
	/**
	 * Kept as text like every other field here, so it is compared as a string.
	 */
	private String is_attention;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getEmail() {
		return email;
	}

	public String getHead_image() {
		return head_image;
	}

	public String getReside_province() {
		return reside_province;
	}

	public void setReside_province(String reside_province) {
		this.reside_province = reside_province;
	}

	public String getReside_city() {
		return reside_city;
	}

	public void setReside_city(String reside_city) {
		this.reside_city = reside_city;
	}

	public String getReside_dist() {
		return reside_dist;
	}

	public void setReside_dist(String reside_dist) {
		this.reside_dist = reside_dist;
	}

	public String getReside_community() {
		return reside_community;
	}

	public void setReside_community(String reside_community) {
		this.reside_community = reside_community;
	}

	public String getMama_birth() {
		return mama_birth;
	}

	public String getCredits() {
		return credits;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getIs_attention() {
		return is_attention;
	}
}
