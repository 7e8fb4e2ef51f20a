/*
 * Deferred task posted on a circle row; when it runs, it hands that row to the adapter's
 * CircleActionListener through onYouyeItemReady.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

class ItemExposeRunnable implements Runnable {

	final MixedCircleListAdapter adapter;
	final View itemView;

	ItemExposeRunnable(final MixedCircleListAdapter adapter, final View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	@Override
	public void run() {
		adapter.actionListener.onYouyeItemReady(itemView);
	}
}
