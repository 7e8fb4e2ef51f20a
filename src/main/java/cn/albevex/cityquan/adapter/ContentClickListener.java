/*
 * Forwards a click on a post's content to the adapter's action listener with the item position
 * fixed at construction, after reporting the click to NBSEventTrace.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ContentClickListener implements View.OnClickListener {
    final PostDetailAdapter2 adapter;
    final int position;

    ContentClickListener(PostDetailAdapter2 postDetailAdapter2, int position) {
        this.adapter = postDetailAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The listener is read from the adapter at click time, so one set after this object was
        // built is the one called.
        adapter.actionListener.onContentClick(position);
    }
}
