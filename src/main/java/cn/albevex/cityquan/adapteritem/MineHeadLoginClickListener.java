/*
 * Reports a click to NBSEventTrace and then calls openMessage on the MineHeadView_ it was built
 * with.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineHeadLoginClickListener implements View.OnClickListener {

	final MineHeadView_ view;

	MineHeadLoginClickListener(MineHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		view.openMessage();
	}
	
}
