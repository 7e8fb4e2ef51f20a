/*
 * Logs the tap, then asks MapActivity to start Baidu navigation from its current position to the
 * destination, both read from the activity at click time.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MapLocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.startBaiduNavi(activity.currentLatLng, activity.destLatLng);
    }
}
