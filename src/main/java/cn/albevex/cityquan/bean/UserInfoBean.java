/*
 * Mutable record of the signed-in user: every field has a String type and a setter, so the session
 * can be filled field by field and changed in place. Its location uses province, city, dist and
 * community, the same four levels UserBean names reside_province and so on. Because the names
 * differ, copying between the two classes has to go field by field.
 */
package cn.albevex.cityquan.bean;

/**
 * The signed-in user as the session stores it. Serializable (through BaseBean): it is returned in
 * the "user" extra.
 */
public class UserInfoBean extends BaseBean {
	private String uid;
	private String username;
	private String hash;
	private String is_rand;
	/**
	 * Credits are kept as text although they are a number, so callers parse them before doing
	 * arithmetic.
	 */
	private String credits;
	private String icon;
	private String email;
	private String province;
	private String city;
	private String dist;
	private String community;
	private String sex;
	private String mama_birth;
	private String cellphone;
	/**
	 * loginType and openId are stored as given; nothing in this class ties them to each other or
	 * to uid.
	 */
	private String loginType;
	private String openId;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getIs_rand() {
		return is_rand;
	}

	public void setIs_rand(String is_rand) {
		this.is_rand = is_rand;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMama_birth() {
		return mama_birth;
	}

	public void setMama_birth(String mama_birth) {
		this.mama_birth = mama_birth;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
