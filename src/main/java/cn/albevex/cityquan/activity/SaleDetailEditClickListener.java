/*
 * Forwards a view click to SaleDetailActivity_'s openComment after reporting it to NBSEventTrace.
 * This is the same action as the comment listener.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailEditClickListener implements android.view.View.OnClickListener {
    final SaleDetailActivity_ activity;

    SaleDetailEditClickListener(SaleDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.openComment();
    }
}
