/*
 * Response for an app update check: isupdate is compared against TIP_UPDATE or FORCE_UPDATE,
 * alongside version, message and url.
 */
package cn.albevex.cityquan.bean;

public class AppUpdateBean extends BaseBean {
	/** 新大版本不强制更新 */
	public static final String TIP_UPDATE = "1";
	/** 新大版本强制更新 */
	public static final String FORCE_UPDATE = "2";

	/** 更新类型：TIP_UPDATE 或 FORCE_UPDATE */
	public String isupdate;

	public String version;
	public String message;
	public String url;
}
