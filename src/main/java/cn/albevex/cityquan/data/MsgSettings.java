/*
 * Four read-only toggles, each a single isOn check on its own PrivateSettings key; this class
 * never writes them.
 */
package cn.albevex.cityquan.data;

import android.content.Context;

import cn.albevex.cityquan.prefs.PrivateSettings;

/**
 * The notice toggles of NoticeSettingActivity, read from PrivateSettings: off only when the stored
 * value is "0", as that screen shows them (a toggle never touched is on).
 */
public class MsgSettings {

	public static boolean isPushMsgEnabled(Context context) {
		return isOn(context, "setting_push_msg");
	}

	public static boolean isNewMsgEnabled(Context context) {
		return isOn(context, "setting_new_msg");
	}

	public static boolean isMsgShakeEnabled(Context context) {
		return isOn(context, "setting_msg_shake");
	}

	public static boolean isMsgVoiceEnabled(Context context) {
		return isOn(context, "setting_msg_voice");
	}

	private static boolean isOn(Context context, String key) {
		// The comparison ignores case, and "0".equalsIgnoreCase(null) is false, so a missing
		// value, "1" or anything but "0" reads as on.
		return !"0".equalsIgnoreCase(PrivateSettings.getInstance(context).getString(key));
	}
}
