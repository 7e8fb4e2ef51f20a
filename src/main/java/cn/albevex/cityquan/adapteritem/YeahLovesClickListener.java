/*
 * Opens YeahLovesActivity for the current detail's tid when the likes list is clicked, ignoring
 * repeat clicks that come within one second of each other.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.activity.YeahLovesActivity;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahLovesClickListener implements View.OnClickListener {

	final YeahHeadView view;

	YeahLovesClickListener(YeahHeadView view) {
		this.view = view;
		// Starting at zero lets the first click always pass the time check.
		lastClickTime = 0L;
	}

	long lastClickTime;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.track(view.context, "youye_item_dianzanliebiao");
		long currentTimeMillis = System.currentTimeMillis();
		// The click is tracked even when it is suppressed. lastClickTime updates on every click,
		// so taps less than a second apart keep blocking the open.
		if (currentTimeMillis - lastClickTime > 1000L) {
			YeahLovesActivity.start(view.context, view.yeahDetailBean
					.getContent().getTid());
		}
		this.lastClickTime = currentTimeMillis;
	}
	
}
