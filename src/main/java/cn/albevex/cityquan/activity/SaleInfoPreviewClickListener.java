/*
 * Click listener that reports the click to the tracing agent and then calls the publish activity's
 * submit.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleInfoPreviewClickListener implements View.OnClickListener {

	final SaleInfoPublishActivity_ activity;

	SaleInfoPreviewClickListener(SaleInfoPublishActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.submit();
	}

}
