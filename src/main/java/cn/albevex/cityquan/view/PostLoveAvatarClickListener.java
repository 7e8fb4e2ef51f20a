/*
 * Avatar click handler for a PostLoveLayout. It reports the click to NBSEventTrace and opens
 * UserActivity for the avatar's uid with the layout's context, without the EventTracker call that
 * LoveAvatarClickListener makes.
 */
package cn.albevex.cityquan.view;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.AvatarBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostLoveAvatarClickListener implements View.OnClickListener {
	final PostLoveLayout layout;
	final AvatarBean bean;

	PostLoveAvatarClickListener(PostLoveLayout layout, AvatarBean bean) {
		this.layout = layout;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		UserActivity.open(this.layout.context, this.bean.getUid());
	}
}
