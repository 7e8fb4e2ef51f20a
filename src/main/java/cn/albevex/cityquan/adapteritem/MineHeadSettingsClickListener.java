/*
 * Reports a click to NBSEventTrace and then calls openEdit on the MineHeadView_ this listener was
 * built with.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineHeadSettingsClickListener implements View.OnClickListener {

	final MineHeadView_ view;

	MineHeadSettingsClickListener(MineHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		view.openEdit();
	}
	
}
