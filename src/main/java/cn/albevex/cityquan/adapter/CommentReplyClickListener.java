/*
 * Click handler for a comment's reply control: it traces the click, then passes its stored row
 * position to the adapter's onReplyClick, and does nothing when no action listener is set.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
        final int position;
    CommentReplyClickListener(CommentListAdapter commentListAdapter, int i) {
        this.adapter = commentListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onReplyClick(this.position);
        }
    }
}
