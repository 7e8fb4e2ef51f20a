/*
 * On auto-load, advances the fan list's page and requests it; FanListResponseCallback steps the
 * page back if the request fails.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class FanListAutoLoadListener implements XListView.OnAutoLoadListener {
	final MineFanListFragment fragment;

	FanListAutoLoadListener(MineFanListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoLoad() {
		fragment.page++;
		fragment.loadFans();
	}

}
