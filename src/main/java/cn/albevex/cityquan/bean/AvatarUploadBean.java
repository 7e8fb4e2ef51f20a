/*
 * Wraps an avatar upload result: a nested data object with big, middle and small strings plus
 * credits and creditmsg.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class AvatarUploadBean implements Serializable{
	public AvatarUploadBeanData data;

	public static class AvatarUploadBeanData implements Serializable{
		public String big;
		public String middle;
		public String small;
		public String credits;
		public String creditmsg;
	}
}
