/*
 * Holds app-wide settings as public static strings: channel and prefix names, key and
 * storage-space names handed to JCC, intent action names for the posting and update services,
 * share and stats endpoints, and a fallback position and city. None of the fields are final, so a
 * value reassigned at runtime is seen by every later reader.
 */
package cn.albevex.cityquan.app;

import cn.albevex.cityquan.bean.CityBean;

/**
 * Build-time settings of the app: channel and key names, service actions, default city and place.
 */
public class AppConfig {

	public static String androidChannelName = "cityquan_android";
	public static String appPrefix = "cityquan";
	public static String appDirName = "cityquan";
	public static String appTypeFlag = "cityquan";
	public static String platformId = "2";

	// Key names handed to the native library (JCC) for passport encryption and token spaces.
	public static String passportChannel = "cityquan_app";
	public static String passportPrivateKeyName = "passport_private_key";
	public static String passportPublicKeyName = "passport_public_key";
	public static String commonSpace = "mm_cityquan";
	public static String passportSpace = "mm_cityquan_passport";
	public static String avatarDirName = "mm_cityquan_avatar";
	public static String appVisitKey = "mm_cityquan_visit";
	public static String activityKey = "mm_cityquan_huodong";

	/**
	 * These are intent action strings. A sender and its receiver match only if both read the same
	 * field.
	 */
	public static String yeahpostServiceAction = "cn.albevex.cityquan.action.YEAH_POST";
	public static String yeahpostBroadcastAction = "cn.albevex.cityquan.action.YEAH_POST_RESULT";
	public static String updateServiceAction = "cn.albevex.cityquan.action.UPDATE";
	public static String progressUpdateAction = "cn.albevex.cityquan.action.UPDATE_PROGRESS";

	public static String weiboAppId = "cityquan_weibo";
	public static String wechatAppId = "cityquan_wechat";
	public static String wechatAppSecret = "cityquan_wechat_secret";
	public static String qqAppId = "cityquan_qq";
	public static String shareLogoUrl = "http://www.portal.example/static/logo.png";

	public static String statsUrl = "http://app.service.example/stats/action";
	public static String apiPath = "/hotfix/v200/patch/check";

	/**
	 * Coordinates are kept as decimal text. DEFAULT_LONGITUDE and DEFAULT_LATITUDE copy these
	 * values once, at class load, so a later reassignment of defaultLongitude does not change
	 * DEFAULT_LONGITUDE.
	 */
	public static String defaultLongitude = "113.264385";
	public static String defaultLatitude = "23.129112";
	public static String DEFAULT_LONGITUDE = defaultLongitude;
	public static String DEFAULT_LATITUDE = defaultLatitude;

	/**
	 * A single CityBean is built at class load, and getDefaultCity returns that same instance on
	 * every call rather than a copy.
	 */
	private static CityBean defaultCity = new CityBean("1", "本地", "0", "1", "0", "http://www.portal.example");

	public static CityBean getDefaultCity() {
		return defaultCity;
	}
}
