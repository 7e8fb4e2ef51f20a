/*
 * Raises the collect fragment's page number and loads that page when the list reaches its
 * auto-load point; a failed load lowers the number again.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class AutoLoadListener implements XListView.OnAutoLoadListener {
	final MineCollectFragment fragment;

	AutoLoadListener(MineCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoLoad() {
		fragment.pageNumber++;
		fragment.loadCurrentPage();
	}
}
