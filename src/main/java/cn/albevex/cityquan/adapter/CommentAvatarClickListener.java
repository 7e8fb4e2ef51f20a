/*
 * Click handler for a comment's avatar: it traces the click, then passes the row position it was
 * built with to the adapter's action listener, if one is set.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CommentAvatarClickListener implements View.OnClickListener {
    final int position;
    final CommentListAdapter adapter;

    CommentAvatarClickListener(CommentListAdapter commentListAdapter, int i) {
        this.adapter = commentListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onIconClick(this.position);
        }
    }
}
