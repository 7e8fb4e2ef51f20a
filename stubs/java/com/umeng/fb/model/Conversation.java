// Plain stand-in for the Umeng feedback SDK (com.umeng.fb): the feedback chat, kept on the device, not the real SDK.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The messages are kept in the SharedPreferences file "umeng_fb_conversation". There is no
 * feedback server: a sync marks the user's new messages as sent and receives no developer reply.
 */
public class Conversation {

	static final String PREFS = "umeng_fb_conversation";
	static final String KEY_REPLIES = "replies";

	private final SharedPreferences prefs;
	private final List<Reply> replies = new ArrayList<Reply>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Conversation(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try {
			JSONArray array = new JSONArray(prefs.getString(KEY_REPLIES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Reply reply = new Reply(item.getString("content"), new Date(item.getLong("datetime")));
				reply.sent = item.optBoolean("sent");
				replies.add(reply);
			}
		} catch (JSONException e) {
			replies.clear();
		}
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, new Date()));
		save();
	}

	public void sync(final SyncListener listener) {
		final List<Reply> sentNow = new ArrayList<Reply>();
		for (Reply reply : replies) {
			if (!reply.sent) {
				reply.sent = true;
				sentNow.add(reply);
			}
		}
		save();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveDevReply(new ArrayList<DevReply>());
					listener.onSendUserReply(sentNow);
				}
			}
		});
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				JSONObject item = new JSONObject();
				item.put("content", reply.content);
				item.put("datetime", reply.datetime.getTime());
				item.put("sent", reply.sent);
				array.put(item);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs.edit().putString(KEY_REPLIES, array.toString()).apply();
	}
}
