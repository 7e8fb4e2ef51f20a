/*
 * Avatar click handler in a LoveLayout. It reports the click to NBSEventTrace, logs the
 * "youye_item_uicon" event through EventTracker, and opens UserActivity for the avatar's uid using
 * the layout's context.
 */
package cn.albevex.cityquan.view;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.AvatarBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoveAvatarClickListener implements View.OnClickListener {
	final LoveLayout layout;
	final AvatarBean bean;

	LoveAvatarClickListener(LoveLayout layout, AvatarBean bean) {
		this.layout = layout;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.onEvent(this.layout.context, "youye_item_uicon");
		UserActivity.open(this.layout.context, this.bean.getUid());
	}
}
