/*
 * Opens the detail screen for a tapped sale in SaleListFragment after recording a tracking event.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.activity.SaleDetailActivity;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.util.EventTracker;

class SaleListItemClickListener implements AdapterView.OnItemClickListener {
    final SaleListFragment fragment;

    SaleListItemClickListener(SaleListFragment saleListFragment) {
        fragment = saleListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.track(fragment.getActivity(), "sunye_item");
        // List positions count header rows, so they are shifted by the header count; with one
        // header, position 1 maps to adapter item 0.
        SaleBean sale = (SaleBean) fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        SaleDetailActivity.start(fragment.getActivity(), sale.getTid());
    }
}
