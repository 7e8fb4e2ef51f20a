/*
 * Handles a tap on one banner page. It reports the click to the tracing hook, logs a "home_banner"
 * analytics event, and hands the captured context and banner item to the jumper that opens it.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.BannerBean;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final Context context;
    final BannerBean data;

    BannerClickListener(BannerAdapter bannerAdapter, Context context, BannerBean data) {
        this.adapter = bannerAdapter;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(context, "home_banner");
        // The item is the one captured at bind time, so it may be null when the page had no data
        // then.
        BannerJumper.openBanner(context, data);
    }
}
