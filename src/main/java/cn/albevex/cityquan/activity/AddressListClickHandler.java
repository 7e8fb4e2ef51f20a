/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls goBack on the
 * activity it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AddressListClickHandler implements View.OnClickListener {

    final AddressListActivity_ activity;

    AddressListClickHandler(AddressListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.goBack();
    }
}
