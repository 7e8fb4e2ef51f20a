/*
 * Opens MapActivity at the address stored as the tag of defaultAddressLayout, after logging the
 * click to both trackers.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.LocationBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailLocationClickListener implements View.OnClickListener {
    final SaleDetailActivity activity;

    SaleDetailLocationClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "sunye_item_jrdt");
        // The tag is cast to LocationBean, so it must be one or be null. While no location is set,
        // the click does nothing.
        LocationBean location = (LocationBean) activity.defaultAddressLayout.getTag();
        if (location != null) {
            MapActivity.startMapActivity(activity, location);
        }
    }
}
