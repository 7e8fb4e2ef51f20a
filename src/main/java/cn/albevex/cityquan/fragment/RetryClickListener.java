/*
 * Click handler for a retry tip in HomeHotFragment. It reports the click to NBSEventTrace and then
 * calls the fragment's onTipClick.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RetryClickListener implements View.OnClickListener {
	final HomeHotFragment fragment;

	RetryClickListener(HomeHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		fragment.onTipClick();
	}
}
