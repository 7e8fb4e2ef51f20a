/*
 * Handles a click by recording it with NBSEventTrace and then calling startLoadMore on the
 * XListView it was built for.
 */
package cn.albevex.cityquan.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class XListViewClickListener implements View.OnClickListener {
	final XListView listView;

	XListViewClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {

		NBSEventTrace.onClickEvent(v);
		listView.startLoadMore();
	}
}
