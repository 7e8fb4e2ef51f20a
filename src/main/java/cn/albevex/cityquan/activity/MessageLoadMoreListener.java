/*
 * On the list's refresh gesture, advances to the next page and sets pending so
 * MessageDetailCallback prepends the reply, then reloads the messages.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.MyExpandableListView;

class MessageLoadMoreListener implements MyExpandableListView.OnRefreshListener {
    final MessageDetailActivity activity;

    MessageLoadMoreListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page++;
        activity.pending = true;
        activity.loadMessages();
    }
}
