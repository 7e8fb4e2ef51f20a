/*
 * Click handler that SaleListFragmentInjector attaches to the reload view; it reports each click
 * to NBSEventTrace and then asks the fragment to request the list again through onReloadClick.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReloadClickListener implements View.OnClickListener {
    final SaleListFragmentInjector fragment;

    ReloadClickListener(SaleListFragmentInjector saleListFragmentInjector) {
        fragment = saleListFragmentInjector;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.onReloadClick();
    }
}
