/*
 * Has no state beyond the MapActivity_ from its constructor; the NBSEventTrace call precedes
 * closeActivity, so the tap is logged before the activity is asked to close.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Records the click for tracing, then closes the map.
 */
class MapToggleClickListener implements View.OnClickListener {
    final MapActivity_ activity;

    MapToggleClickListener(MapActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.closeActivity();
    }
}
