/*
 * Auto-load listener that moves the activity's page counter up by one before asking it to load
 * huodongs, so that call sees the new page.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class MyHuodongsLoadMoreListener implements XListView.OnAutoLoadListener {

	final MyHuodongsActivity activity;

	MyHuodongsLoadMoreListener(final MyHuodongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoLoad() {
		activity.page++;
		activity.loadHuodongs();
	}
}
