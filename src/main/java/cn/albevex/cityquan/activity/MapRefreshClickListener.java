package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Records the click for tracing, then offers navigation to the address.
 */
class MapRefreshClickListener implements View.OnClickListener {
    final MapActivity_ activity;

    MapRefreshClickListener(MapActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.openNavigation();
    }
}
