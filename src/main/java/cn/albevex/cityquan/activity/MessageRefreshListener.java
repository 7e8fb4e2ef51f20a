/*
 * On load-more, resets to page 1 with pending false, so MessageDetailCallback replaces all blocks
 * and scrolls to the end.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.MyExpandableListView;

class MessageRefreshListener implements MyExpandableListView.OnLoadMoreListener {
    final MessageDetailActivity activity;

    MessageRefreshListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pending = false;
        activity.page = 1;
        activity.loadMessages();
    }
}
