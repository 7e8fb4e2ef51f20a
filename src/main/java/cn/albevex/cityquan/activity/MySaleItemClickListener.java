/*
 * Click handler for one sale row. It records the click and opens SaleDetailActivity with that
 * item's tid and status, using the adapter's context.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.MySalesBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MySaleItemClickListener implements View.OnClickListener {

	final MySalePostsActivity.SaleItemAdapter holder;
	final MySalesBean.MySaleItemBean item;

	MySaleItemClickListener(final MySalePostsActivity.SaleItemAdapter holder, final MySalesBean.MySaleItemBean item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		SaleDetailActivity.startWithStatus(holder.context, item.tid, item.status);
	}
}
