/*
 * Click handler for a recommended row's add button; it hands that row's circle to the follow
 * listener the adapter took from its fragment.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RecommendClickListener implements View.OnClickListener {

	final MixedCircleListAdapter adapter;
	final CircleBean circle;

	RecommendClickListener(final MixedCircleListAdapter adapter, final CircleBean circle) {
		this.adapter = adapter;
		this.circle = circle;
	}


	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		adapter.clickListener.onFollowClick(circle);
	}
}
