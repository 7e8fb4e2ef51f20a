/*
 * A one-shot layout listener that, on the first global layout, copies the laid-out height of
 * listView.header.container into listView.headerHeight and then unregisters itself, so later
 * layouts don't overwrite it.
 */
package cn.albevex.cityquan.widget;

import android.view.ViewTreeObserver;

class RefreshHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RefreshListView listView;

	RefreshHeightLayoutListener(RefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.header.container.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
