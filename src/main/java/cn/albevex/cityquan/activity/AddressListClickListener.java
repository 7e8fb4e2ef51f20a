/*
 * Forwards a view click to AddressListActivity_.retryLocate after recording the click with
 * NBSEventTrace, and does nothing else.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AddressListClickListener implements View.OnClickListener {
    final AddressListActivity_ activity;

    AddressListClickListener(AddressListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.retryLocate();
    }
}
