// Plain stand-in for the Umeng feedback SDK (com.umeng.fb): the feedback client, kept on the device, not the real SDK.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The user's contact details are kept in the SharedPreferences file "umeng_fb_user"; there is no
 * feedback server to send them to.
 */
public class FeedbackAgent {

	static final String PREFS = "umeng_fb_user";
	static final String KEY_CONTACT = "contact";
	static final String KEY_UPDATED_AT = "updated_at";

	private final Context context;
	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}

	public UserInfo getUserInfo() {
		UserInfo info = new UserInfo();
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(prefs.getString(KEY_CONTACT, "{}"));
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				contact.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			contact.clear();
		}
		info.setContact(contact);
		return info;
	}

	public void setUserInfo(UserInfo info) {
		Map<String, String> contact = info.getContact();
		JSONObject json = new JSONObject(contact == null ? new HashMap<String, String>() : contact);
		prefs.edit().putString(KEY_CONTACT, json.toString())
				.putLong(KEY_UPDATED_AT, System.currentTimeMillis()).apply();
	}

	/**
	 * When the contact details were last saved, in milliseconds; 0 if never.
	 */
	public long getUserInfoLastUpdateAt() {
		return prefs.getLong(KEY_UPDATED_AT, 0);
	}
}
