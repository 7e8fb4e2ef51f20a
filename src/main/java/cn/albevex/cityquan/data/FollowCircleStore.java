/*
 * Static helpers over two PrivateSettings keys plus a pure list merge. The class keeps no state of
 * its own, so every call reads or writes the settings directly.
 */
package cn.albevex.cityquan.data;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.prefs.PrivateSettings;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Followed circle ids as comma separated strings ("3,17"), in two stores:
 * - login fids: the circles the logged-in user follows on the server.
 * - logout fids: circles picked on this device. Logged out they are the user's follow list;
 *   logged in they are sent once with the next follow request, then merged into the login
 *   fids and cleared.
 */
public class FollowCircleStore {

	/**
	 * The fids to send with a follow request: the logout fids, or "0" when there are none. Logged
	 * in or out the same store is sent: the server adds them to the user's follows.
	 */
	public static String getFollowFids(Context context, boolean loggedIn) {
		String fids = getLogoutFollowFids(context);
		// TextUtils.isEmpty covers both null and "", so an empty store sends "0".
		return TextUtils.isEmpty(fids) ? "0" : fids;
	}

	public static String getLoginFollowFids(Context context) {
		return PrivateSettings.getInstance(context).getString("login_follow_fids");
	}

	public static void setLoginFollowFids(Context context, String fids) {
		PrivateSettings.getInstance(context).putString("login_follow_fids", fids);
	}

	/**
	 * Private: outside code reads the logout list only through getFollowFids, which puts "0" in
	 * place of an empty list.
	 */
	private static String getLogoutFollowFids(Context context) {
		return PrivateSettings.getInstance(context).getString("logout_follow_fids");
	}

	public static void setLogoutFollowFids(Context context, String fids) {
		PrivateSettings.getInstance(context).putString("logout_follow_fids", fids);
	}

	/**
	 * Union of two fid lists, first ids first, without repeats or empty and "0" entries:
	 * ("3,5", "5,8") gives "3,5,8".
	 */
	public static String joinFids(String first, String second) {
		// LinkedHashSet keeps first-seen order while dropping repeats, which is what puts the
		// first list's ids first.
		Set<String> fids = new LinkedHashSet<String>();
		for (String list : new String[] { first, second }) {
			if (list == null) {
				// A null list adds nothing, so joinFids(null, "4") gives "4".
				continue;
			}
			for (String fid : list.split(",")) {
				// Entries are trimmed before the checks, so "3, 5" reads as 3 and 5, while ",,"
				// yields only empty strings that are skipped.
				fid = fid.trim();
				if (fid.length() > 0 && !"0".equals(fid)) {
					fids.add(fid);
				}
			}
		}
		// When nothing is left the result is "", not "0".
		return TextUtils.join(",", fids);
	}
}
