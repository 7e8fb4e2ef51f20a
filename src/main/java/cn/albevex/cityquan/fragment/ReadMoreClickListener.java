/*
 * Click handler that records a tracking event and then calls the fragment's openAllCircles. Unlike
 * MoreCircleClickListener, it holds the base CircleMineFragment.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReadMoreClickListener implements View.OnClickListener {
    final CircleMineFragment fragment;

    ReadMoreClickListener(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);

        EventTracker.onEvent(fragment.getActivity(), "yangq_gdqz");
        fragment.openAllCircles();
    }
}
