/*
 * Logs the tap, then starts Amap navigation to MapActivity's destination; unlike the Baidu
 * handler, it passes no start point.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MapNavigateClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapNavigateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.startAmapNavi(activity.destLatLng);
    }
}
