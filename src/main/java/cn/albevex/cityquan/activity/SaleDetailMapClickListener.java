/*
 * Opens MapActivity at a location fixed when the listener is built. The location listener, by
 * contrast, reads the address view's tag again on each click.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.LocationBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailMapClickListener implements View.OnClickListener {
    final SaleDetailActivity activity;
    final LocationBean location;

    SaleDetailMapClickListener(SaleDetailActivity activity, LocationBean location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        MapActivity.startMapActivity(activity, location);
    }
}
