/*
 * Handles taps on the three icon buttons in the profile menu header. A logged-out user is sent to
 * login; otherwise the tapped button's id picks an analytics event and the activity to open.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.activity.MineCollectActivity;
import cn.albevex.cityquan.activity.MinePostActivity;
import cn.albevex.cityquan.activity.MySalePostsActivity;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineIconsClickListener implements View.OnClickListener {

	final MineMenuAdapter adapter;

	MineIconsClickListener(final MineMenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Login is judged by whether the session holds a uid, and all three buttons need it.
		boolean isLogined = UserSession.getInstance(adapter.activity).hasUid();
		if (!isLogined) {
			LoginActivity.startLogin(adapter.activity);
		} else {
			// Ids other than the three buttons match no case, so the tap does nothing.
			switch (v.getId()) {
				case R.id.mine_post_button: // 我的帖子
					EventTracker.trackEvent(adapter.activity, "me_wdtz");
					MinePostActivity.start(adapter.activity);
					break;
				case R.id.mine_yeah_button: // 我的宝料
					EventTracker.trackEvent(adapter.activity, "me_baoliao");
					MySalePostsActivity.start(adapter.activity);
					break;
				case R.id.mine_collect_button: // 我的收藏
					EventTracker.trackEvent(adapter.activity, "me_sc");
					MineCollectActivity.start(adapter.activity);
					break;
			}
		}
	}
}
