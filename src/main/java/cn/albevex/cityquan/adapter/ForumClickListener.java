/*
 * Click handler for a home-list row's forum name. It reports the click to the tracing agent,
 * records the home_laiyuanquanzi event, and opens CirclePostsListActivity for the bean's forum id
 * with null as the last argument, using the owning adapter's context.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ForumClickListener implements View.OnClickListener {

	final HomePageAdapter owner;
	final HomePageBean bean;

	ForumClickListener(HomePageAdapter owner, HomePageBean item) {
		this.owner = owner;
		this.bean = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.track(owner.context, "home_laiyuanquanzi");

		CirclePostsListActivity.launch(owner.context, this.bean.getFid(), null);
	}

}
