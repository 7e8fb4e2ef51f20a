/*
 * Click listener for the reply screen that reports the click to the tracing agent and then calls
 * publish.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleReplyInitClickListener implements View.OnClickListener {

	SaleReplyInitClickListener(SaleReplyActivity_ activity) {
		this.activity = activity;
	}

	final SaleReplyActivity_ activity;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.publish();
	}

}
