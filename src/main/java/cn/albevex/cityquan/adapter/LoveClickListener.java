/*
 * Turns a tap on the main post's love control into a refresh request on the adapter's action
 * listener; nothing happens when no listener is set.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoveClickListener implements View.OnClickListener {
    final PostDetailAdapter adapter;

    LoveClickListener(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (adapter.actionListener != null) {
            adapter.actionListener.onRefresh();
        }
    }
}
