/*
 * Named getters and setters over three PrivateSettings keys. Each flag is a free string that
 * nothing here checks, so callers decide what "1" or "-1" means. The key strings are the stored
 * names: changing one makes every saved flag look unset.
 */
package cn.albevex.cityquan.data;

import android.content.Context;

import cn.albevex.cityquan.prefs.PrivateSettings;

/**
 * One-time guide and tip flags, kept as strings in PrivateSettings; "" until first set.
 * - scroll-to-top guide: "1" once shown.
 * - login tip: "1" once the user followed it to the login screen.
 * - check user follow: the server's userfollow value ("-1" asks for the follow-circles tip), or
 *   the value written once that tip was followed.
 */
public class GuideStore {

	public static String getScrollToTopGuide(Context context) {
		return PrivateSettings.getInstance(context).getString("guide_scroll_to_top");
	}

	public static void setScrollToTopGuide(Context context, String value) {
		PrivateSettings.getInstance(context).putString("guide_scroll_to_top", value);
	}

	public static String getLoginTip(Context context) {
		return PrivateSettings.getInstance(context).getString("guide_login_tip");
	}

	public static void setLoginTip(Context context, String value) {
		PrivateSettings.getInstance(context).putString("guide_login_tip", value);
	}

	public static String getCheckUserFollow(Context context) {
		return PrivateSettings.getInstance(context).getString("guide_check_user_follow");
	}

	public static void setCheckUserFollow(Context context, String value) {
		// Overwrites the server's value, so a stored "-1" is gone once a caller writes here.
		PrivateSettings.getInstance(context).putString("guide_check_user_follow", value);
	}
}
