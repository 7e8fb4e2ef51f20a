/*
 * Click handler that records the click through NBSEventTrace and then calls goBack on the wrapped
 * PhotoListActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoListClickListener implements View.OnClickListener {

    final PhotoListActivity_ activity;

    PhotoListClickListener(final PhotoListActivity_ photoListActivity_) {
        activity = photoListActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.goBack();
    }
}
