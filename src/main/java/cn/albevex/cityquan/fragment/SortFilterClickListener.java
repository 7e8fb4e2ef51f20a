/*
 * Click handler on the sort title: reports the click to NBSEventTrace, then opens the shared
 * filter popup with the sort options through showSortFilter.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SortFilterClickListener implements View.OnClickListener {
    final SaleListFragmentInjector fragment;

    SortFilterClickListener(SaleListFragmentInjector saleListFragmentInjector) {
        fragment = saleListFragmentInjector;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.showSortFilter();
    }
}
