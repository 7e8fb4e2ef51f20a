/*
 * Connects an XListView's gestures to the address screen: load-more runs
 * AddressListActivity.searchNearby, while refresh is ignored.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class AddressListRefreshListener implements XListView.XListViewListener {
    final AddressListActivity activity;

    AddressListRefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(XListView view) {
    }

    @Override
    public void onLoadMore(XListView view) {
        activity.searchNearby();
    }
}
