/*
 * Opens the list for one topic: logs an analytics event, then starts YeahListActivity with the
 * topic's cid and cname, using the adapter's context.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.activity.YeahListActivity;
import cn.albevex.cityquan.bean.YeahTopicBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahTopicClickListener implements View.OnClickListener {

	final YeahTopicAdapter adapter;
	final YeahTopicBean topic;

	YeahTopicClickListener(final YeahTopicAdapter adapter, final YeahTopicBean topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		EventTracker.trackEvent(adapter.context, "youye_topic_item");
		YeahListActivity.start(adapter.context, topic.getCid(), topic.getCname());
	}
}
