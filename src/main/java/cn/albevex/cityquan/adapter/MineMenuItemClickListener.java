/*
 * Dispatches a tap on one profile menu entry by its kind. Server link entries, the coin exchange
 * entry and feedback act without a login check. Every other kind first needs a uid in the session
 * and sends logged-out users to login.
 */
package cn.albevex.cityquan.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.activity.DuibaActivity;
import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.activity.MineFanActivity;
import cn.albevex.cityquan.activity.MyHuodongsActivity;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.view.TipTextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class MineMenuItemClickListener implements View.OnClickListener {

	final MineMenuAdapter adapter;
	final MineMenuAdapter.MineMenuItem item;
	/**
	 * The clicked entry's group sublist; only the coin case reads it, and only at index 0.
	 */
	final List siblings;
	final TipTextView tipView;

	MineMenuItemClickListener(final MineMenuAdapter adapter, final MineMenuAdapter.MineMenuItem item, final List siblings, final TipTextView tipView) {
		this.adapter = adapter;
		this.item = item;
		this.siblings = siblings;
		this.tipView = tipView;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		switch (item.kind) {
			case 1: //UserMenu
				// An empty URL makes the tap a no-op.
				if (!TextUtils.isEmpty(item.url)) {
					WebViewActivity.start(adapter.activity, item.url, "", 0, 100);
				}
				return;
			case 2: //兑币
				// Clears the tip on the group's first entry and turns off the dot on the clicked
				// label. It stores coin_tip_on as false so adapters built later do not flag their
				// first fixed entry.
				MineMenuAdapter.MineMenuItem coinItem = (MineMenuAdapter.MineMenuItem) siblings.get(0);
				if (coinItem.showTip) {
					coinItem.showTip = false;
					tipView.setTipOn(false);
					PrivateSettings.getInstance(adapter.activity).putBoolean("coin_tip_on", false);
				}
				EventTracker.trackEvent(adapter.activity, "me_exchange");
				DuibaActivity.openDefault(adapter.activity);
				return;
			// 6 equals MY_FEEDBACK_ITEM. Feedback opens for guests too, and the uid is attached as
			// extra info only when the user is logged in.
			case 6: //意见反馈
				EventTracker.trackEvent(adapter.activity, "me_feedback");
				UserSession session = UserSession.getInstance(adapter.activity);
				if (null != session && session.hasUid()) {
					Map<String, Object> extInfo = new Hashtable<>();
					extInfo.put("uid", session.getUid());
					FeedbackAPI.setAppExtInfo(new JSONObject(extInfo));
				}
				FeedbackAPI.openFeedbackActivity();
				return;
		}

		// Reached by kinds 3, 4 and 5 and by the negative kinds given to server entries past the
		// second. The negative kinds match no case below, so once the user is logged in they do
		// nothing.
		boolean isLogined = UserSession.getInstance(adapter.activity).hasUid();
		if (!isLogined) {
			LoginActivity.startLogin(adapter.activity);
			return;
		}

		switch (item.kind) {
			case MineMenuAdapter.MY_YEAH_ITEM:
				adapter.openMineYeah();
				break;
			case MineMenuAdapter.MY_ATTENTION_ITEM:
				EventTracker.trackEvent(adapter.activity, "me_fans");
				MineFanActivity.start(adapter.activity);
				break;
			case MineMenuAdapter.MY_HUODONG_ITEM:
				EventTracker.trackEvent(adapter.activity, "me_huodong");
				MyHuodongsActivity.start(adapter.activity);
				break;
		}
	}
}
