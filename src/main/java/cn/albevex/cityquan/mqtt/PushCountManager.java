package cn.albevex.cityquan.mqtt;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.cityquan.bean.MessageYeahDataBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.mqtt.bean.PushBean;
import cn.albevex.cityquan.mqtt.bean.RedPointBean;
import cn.albevex.cityquan.mqtt.support.PushJsonParser;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Unread counts of the three message tabs (0 private messages, 1 tips, 2 yeah notices), kept in
 * the "push_count" preferences. A count that grows marks the counts unread until markCountRead;
 * listeners hear every change, and onTotalChanged carries the sum with the unread state, which
 * drives the red dots outside the message screen.
 */
public class PushCountManager {

	public interface CountListener {
		void onTotalChanged(int total, boolean unread);

		void onMsgCountChanged(int count, boolean quiet);

		void onTipCountChanged(int count, boolean quiet);

		void onYeahCountChanged(int count, boolean quiet);
	}

	private static PushCountManager instance;
	private final Context context;
	private final SharedPreferences prefs;
	private final List<CountListener> listeners = new ArrayList<CountListener>();

	private PushCountManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("push_count", Context.MODE_PRIVATE);
	}

	public static synchronized PushCountManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushCountManager(context);
		}
		return instance;
	}

	public void addListener(CountListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(CountListener listener) {
		listeners.remove(listener);
	}

	public int getMsgCount() {
		return prefs.getInt("msg_count", 0);
	}

	public int getTipCount() {
		return prefs.getInt("tip_count", 0);
	}

	public int getYeahCount() {
		return prefs.getInt("yeah_count", 0);
	}

	public void setMsgCount(int count, boolean quiet) {
		storeCount("msg_count", count);
		for (CountListener listener : new ArrayList<CountListener>(listeners)) {
			listener.onMsgCountChanged(count, quiet);
		}
		notifyTotal();
	}

	public void setTipCount(int count, boolean quiet) {
		storeCount("tip_count", count);
		for (CountListener listener : new ArrayList<CountListener>(listeners)) {
			listener.onTipCountChanged(count, quiet);
		}
		notifyTotal();
	}

	public void setYeahCount(int count, boolean quiet) {
		storeCount("yeah_count", count);
		for (CountListener listener : new ArrayList<CountListener>(listeners)) {
			listener.onYeahCountChanged(count, quiet);
		}
		notifyTotal();
	}

	/**
	 * True once the user has looked at the counts and none has grown since.
	 */
	public boolean isCountRead() {
		return prefs.getBoolean("count_read", true);
	}

	public void markCountRead() {
		prefs.edit().putBoolean("count_read", true).apply();
		notifyTotal();
	}

	/**
	 * The first tab with unread items (0 messages, 1 tips, 2 yeah), or -1 when all are zero.
	 */
	public int getFirstNewType() {
		if (getMsgCount() > 0) {
			return 0;
		}
		if (getTipCount() > 0) {
			return 1;
		}
		if (getYeahCount() > 0) {
			return 2;
		}
		return -1;
	}

	/**
	 * Zeroes all counts, as after a logout.
	 */
	public void resetCounts() {
		prefs.edit().putInt("msg_count", 0).putInt("tip_count", 0).putInt("yeah_count", 0)
				.putBoolean("count_read", true).apply();
		for (CountListener listener : new ArrayList<CountListener>(listeners)) {
			listener.onMsgCountChanged(0, false);
			listener.onTipCountChanged(0, false);
			listener.onYeahCountChanged(0, false);
		}
		notifyTotal();
	}

	/**
	 * Asks the server for the yeah notice list of the logged-in user and keeps its unread count.
	 */
	public void fetchYeahCount() {
		UserSession session = UserSession.getInstance(context);
		if (!session.hasUid()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", session.getUid());
		params.put("hash", session.getHash());
		params.put("page", "1");
		params.put("perpage", "1");
		String url = RequestSigner.buildSignedUrl(ApiUrls.showNoticeListUrl(), params);
		ApiRequest<MessageYeahDataBean> request = new ApiRequest<MessageYeahDataBean>(context, url, params,
				MessageYeahDataBean.class, new HttpCallback<MessageYeahDataBean>(context) {
					@Override
					protected void onSuccess(String url, MessageYeahDataBean result) {
						super.onSuccess(url, result);
						setYeahCount(result == null ? 0 : result.unread_num, false);
					}

					@Override
					protected void onError(String url, Result.ErrorMsg error) {
					}

					@Override
					protected void onNetworkError(int errorType, String errorMsg) {
					}
				});
		RequestManager.getInstance(context).addToRequestQueue(request, "push_count");
	}

	/**
	 * Takes the counts of a red point push (data type 1 messages, 2 tips, 11 yeah notices) and
	 * returns the parsed push, or null when the json does not parse.
	 */
	public RedPointBean loadRedPoint(String json) {
		RedPointBean bean = PushJsonParser.parseRedPoint(json);
		if (bean != null && bean.getData() != null) {
			for (RedPointBean.Data data : bean.getData()) {
				switch (data.getType()) {
					case 1:
						setMsgCount(data.getCount(), true);
						break;
					case 2:
						setTipCount(data.getCount(), true);
						break;
					case 11:
						setYeahCount(data.getCount(), true);
						break;
					default:
						break;
				}
			}
		}
		return bean;
	}

	/**
	 * Removes from the list the pushes whose _k came in already during the last 24 hours, and
	 * records the others.
	 */
	public void filterNewPushes(ArrayList<PushBean.PushDataBean> pushes, String json) {
		Map<String, Long> received = TrackStore.parseTrackRecords(prefs.getString("received_pushes", ""));
		Iterator<PushBean.PushDataBean> it = pushes.iterator();
		while (it.hasNext()) {
			PushBean.PushDataBean push = it.next();
			if (push._k != null && received.containsKey(push._k)) {
				it.remove();
			} else if (push._k != null) {
				TrackStore.recordTrack(received, push._k);
			}
		}
		prefs.edit().putString("received_pushes", TrackStore.serializeTrackRecords(received)).apply();
	}

	private void storeCount(String key, int count) {
		SharedPreferences.Editor editor = prefs.edit();
		if (count > prefs.getInt(key, 0)) {
			editor.putBoolean("count_read", false);
		}
		editor.putInt(key, count).apply();
	}

	private void notifyTotal() {
		int total = getMsgCount() + getTipCount() + getYeahCount();
		boolean unread = !isCountRead();
		for (CountListener listener : new ArrayList<CountListener>(listeners)) {
			listener.onTotalChanged(total, unread);
		}
	}
}
