/*
 * Tapping the no-data view calls the fragment's hideTipAndRefresh. The view is wired up in
 * CircleMineFragment2.onViewChanged.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EmptyViewClickListener implements View.OnClickListener {
    final CircleMineFragment2 fragment;

    EmptyViewClickListener(CircleMineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.hideTipAndRefresh();
    }
}
