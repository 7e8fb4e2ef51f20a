/*
 * Reports a click to NBSEventTrace and then calls openSetting on the MineHeadView_ it was built
 * with.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineHeadPhotoClickListener implements View.OnClickListener {

	final MineHeadView_ view;

	MineHeadPhotoClickListener(MineHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		view.openSetting();
	}
	
}
