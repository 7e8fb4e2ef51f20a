/*
 * Click handler for the more-circle view on the circle-mine screen. It traces the click and then
 * calls the fragment's openAllCircles.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MoreCircleClickListener implements View.OnClickListener {
    final CircleMineFragment2 fragment;

    MoreCircleClickListener(CircleMineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.openAllCircles();
    }
}
