/*
 * Reports a click to NBSEventTrace and then calls openFirstPhoto on the YeahHeadView_ this
 * listener was built with.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahHeadRefreshClickListener implements View.OnClickListener {

	final YeahHeadView_ view;

	YeahHeadRefreshClickListener(YeahHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		view.openFirstPhoto();
	}
	
}
