/*
 * Loads a page of grouped messages into MessageDetailActivity. A reply requested with pending true
 * is put before the current blocks; otherwise it replaces them and the list scrolls to its end.
 * Either way, lastPmId then takes the pmid of the first message in the reply's first block.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.MessageDetailBean;
import cn.albevex.cityquan.http.HttpCallback;

import java.util.List;

class MessageDetailCallback extends HttpCallback<MessageDetailBean> {
    final MessageDetailActivity activity;

    MessageDetailCallback(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Stops both the refresh and the load-more indicators, whichever gesture started the
        // request.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    protected void onSuccess(String api, MessageDetailBean data) {
        super.onSuccess(api, data);
        if (data != null) {
            List<MessageDetailBean.MessageBlock> list = data.getList();
            if (list != null) {
                if (activity.pending) {
                    // Inserted at index 0, so blocks [C, D] plus reply [A, B] become [A, B, C, D].
                    activity.messageBlocks.addAll(0, list);
                } else {
                    activity.messageBlocks.clear();
                    activity.messageBlocks.addAll(list);
                }
                activity.adapter.notifyDataSetChanged();
                activity.expandAllGroups();
                if (!activity.pending) {
                    // Selecting the adapter's total item count scrolls to the end of the list
                    // after a full reload.
                    activity.listView.setSelection(activity.adapter.getTotalItemCount());
                }
                if (!list.isEmpty()) {
                    List<MessageDetailBean.MessageDetailBeanItem> messageList = list.get(0).getInfo();
                    // The reply's first block must hold at least one message for this lookup.
                    activity.lastPmId = messageList.get(0).getPmid();
                }
            }
        }
    }
}
