/*
 * Click handler on the search button: reports the click to NBSEventTrace, then calls
 * onSearchClick, which opens search or, in category mode, closes the activity.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SearchClickListener2 implements View.OnClickListener {
    final SaleListFragmentInjector fragment;

    SearchClickListener2(SaleListFragmentInjector saleListFragmentInjector) {
        fragment = saleListFragmentInjector;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.onSearchClick();
    }
}
