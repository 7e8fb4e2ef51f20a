/*
 * Handles taps on the empty-state view. After the click is recorded for tracing, the fragment
 * hides that view and reloads everything from page 1.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoDataClickListener2 implements View.OnClickListener {

    private final HomeHotFragment fragment;

    NoDataClickListener2(HomeHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.onNoDataClick();
    }
}
