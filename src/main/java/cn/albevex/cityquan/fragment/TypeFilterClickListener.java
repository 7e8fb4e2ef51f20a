/*
 * Click handler on the type title: reports the click to NBSEventTrace, then opens the shared
 * filter popup with the cached type categories through showTypeFilter.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TypeFilterClickListener implements View.OnClickListener {
    final SaleListFragmentInjector fragment;

    TypeFilterClickListener(SaleListFragmentInjector saleListFragmentInjector) {
        fragment = saleListFragmentInjector;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.showTypeFilter();
    }
}
