/*
 * Click handler for a comment's body content: it traces the click, then passes its stored row
 * position to the adapter's action listener through onContentClick.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CommentClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
        final int position;
    CommentClickListener(CommentListAdapter commentListAdapter, int i) {
        this.adapter = commentListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        adapter.actionListener.onContentClick(this.position);
    }
}
