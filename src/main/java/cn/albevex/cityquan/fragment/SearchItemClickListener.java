/*
 * Opens the detail screen for a tapped search result in SearchResultFragment.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.activity.SaleDetailActivity;
import cn.albevex.cityquan.bean.SaleBean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    SearchItemClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads saleList directly, shifting the position by the header count; with one header,
        // position 1 is item 0.
        SaleBean item = fragment.saleList
                .get(position - fragment.listView.getHeaderViewsCount());
        SaleDetailActivity.start(fragment.getActivity(), item.getTid());
    }
}
