/*
 * Forwards each auto-load event from an XListView to AddressListActivity.searchNearby on the
 * activity passed to the constructor.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class AddressListLoadListener implements XListView.OnAutoLoadListener {
    final AddressListActivity activity;

    AddressListLoadListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoLoad() {
        activity.searchNearby();
    }
}
