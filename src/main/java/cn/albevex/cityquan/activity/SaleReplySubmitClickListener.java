/*
 * Click listener for the reply screen that reports the click to the tracing agent and then asks to
 * exit with a confirmation.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleReplySubmitClickListener implements View.OnClickListener {
	
	SaleReplySubmitClickListener(SaleReplyActivity_ activity) {
		this.activity = activity;
	}

	final SaleReplyActivity_ activity;
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.exitWithConfirm();
	}
	
}
