/*
 * Forwards a tap on a floor's report button to the adapter's action listener, using the flat
 * position captured when the footer was bound, and does nothing when no listener is set.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReportClickListener implements View.OnClickListener {
    final PostDetailAdapter2 adapter;
    final int position;

    ReportClickListener(PostDetailAdapter2 postDetailAdapter2, int position) {
        this.adapter = postDetailAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if(adapter.actionListener != null) {
            // The position is the flat row position, not a floor index, so callers map it back
            // through the adapter's group helpers.
            adapter.actionListener.onReportClick(position);
        }
    }
}
