/*
 * Handles a click on the author in a detail header. It reports the click to NBSEventTrace, logs a
 * tracking event, and then opens UserActivity for the author uid of the header's current content.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahHeadUserClickListener implements View.OnClickListener {

	final YeahHeadView view;

	YeahHeadUserClickListener(YeahHeadView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.track(view.context, "youye_item_uicon");
		// yeahDetailBean is read at click time, so the uid comes from whatever detail is bound
		// when the user taps.
		UserActivity.open(view.context, view.yeahDetailBean
				.getContent().getUid());
	}
	
}
