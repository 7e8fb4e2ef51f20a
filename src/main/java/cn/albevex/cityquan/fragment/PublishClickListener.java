/*
 * Click handler that SaleListFragmentInjector attaches to the publish view; it reports each click
 * to NBSEventTrace and then hands it to the fragment's onPublishClick.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PublishClickListener implements View.OnClickListener {
    final SaleListFragmentInjector fragment;

    PublishClickListener(SaleListFragmentInjector saleListFragmentInjector) {
        fragment = saleListFragmentInjector;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.onPublishClick();
    }
}
