/*
 * A one-shot layout listener that, after the first global layout, stores the height of
 * listView.headerContent in listView.headerHeight and then removes itself, so it runs only once.
 */
package cn.albevex.cityquan.widget;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	XListViewLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
