/*
 * Handles a click on a fan entry. It reports the click to NBSEventTrace, logs a tracking event
 * through EventTracker, and then opens UserActivity for the bean's friend uid. The item view's
 * context is used for both the tracking call and the navigation.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.MineFanBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineFanClickListener implements View.OnClickListener {

	final MineFanItemView view;

	final MineFanBean bean;

	MineFanClickListener(MineFanItemView view, MineFanBean bean) {
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.track(this.view.context, "me_fans_uicon");
		UserActivity.open(view.context, this.bean.getFriend_uid());
	}
	
}
