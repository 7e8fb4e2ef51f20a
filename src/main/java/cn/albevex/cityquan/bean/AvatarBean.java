/*
 * Pairs a user ID with an avatar string. Equality and hashing use only uid, so two beans with the
 * same uid but different avatars count as one entry in a set.
 */
package cn.albevex.cityquan.bean;

public class AvatarBean {
	private String uid;	//用户ID
	private String user_avatar;	//用户头像

	public String getUid() {
		return uid;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		AvatarBean that = (AvatarBean) o;

		// uid must be set before equals or hashCode runs, since both dereference it directly.
		return uid.equals(that.uid);
	}
	@Override
	public int hashCode() {
		return uid.hashCode();
	}
}
