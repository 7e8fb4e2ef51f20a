/*
 * Handles a click on a comment author's avatar. It reports the click to NBSEventTrace, logs a
 * tracking event through EventTracker, and then opens UserActivity for the comment's author uid
 * using the view's context.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.CommentBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahCommentUserClickListener implements View.OnClickListener {

	final YeahCommentView view;

	final CommentBean bean;

	YeahCommentUserClickListener(YeahCommentView view, CommentBean bean) {
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.track(this.view.context, "youye_item_uicon");
		UserActivity.open(view.context, this.bean.getAuthor_uid());
	}
	
}
