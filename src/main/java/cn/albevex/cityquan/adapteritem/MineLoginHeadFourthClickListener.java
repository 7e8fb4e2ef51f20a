/*
 * Reports a click to NBSEventTrace and then calls openSettings on the MineLoginHeadView_ this
 * listener was built with.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineLoginHeadFourthClickListener implements View.OnClickListener {

	final MineLoginHeadView_ view;

	MineLoginHeadFourthClickListener(MineLoginHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		view.openSettings();
	}
	
}
