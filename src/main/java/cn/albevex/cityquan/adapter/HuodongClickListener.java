/*
 * Opens the tapped activity entry's URL in WebViewActivity with the title 活动详情, after reporting
 * the click to NBSEventTrace and recording a "me_huodong_item" event through EventTracker with the
 * adapter's context.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.bean.MyHuodongBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class HuodongClickListener implements View.OnClickListener {
    final MyHuodongAdapter adapter;
    final MyHuodongBean bean;

    HuodongClickListener(MyHuodongAdapter adapter, MyHuodongBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        EventTracker.onEvent(adapter.context, "me_huodong_item");
        WebViewActivity.start(adapter.context, bean.getUrl(), "活动详情");
    }
}
