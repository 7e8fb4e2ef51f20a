/*
 * Handles a click on a user in search results. It reports the click to NBSEventTrace, then opens
 * UserActivity for the bean's user id using the item view's context. Unlike the fan listener, it
 * logs no EventTracker event.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.MineSearchFanBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineSearchFanClickListener implements View.OnClickListener {

	final MineSearchFanItemView view;

	final MineSearchFanBean bean;

	MineSearchFanClickListener(MineSearchFanItemView view, MineSearchFanBean bean) {
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		UserActivity.open(view.context, this.bean.getUser_id());
	}
	
}
