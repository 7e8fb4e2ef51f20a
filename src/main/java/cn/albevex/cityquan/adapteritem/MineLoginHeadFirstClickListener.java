/*
 * Reports a click to NBSEventTrace and then calls openLoginDirect on the MineLoginHeadView_ this
 * listener was built with.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineLoginHeadFirstClickListener implements View.OnClickListener {

	final MineLoginHeadView_ view;

	MineLoginHeadFirstClickListener(MineLoginHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		view.openLoginDirect();
	}
	
}
