/*
 * HTTP callback for the message list of a message detail screen. On success it either starts a new
 * MessageBlock from the whole result, dated by the first item, or appends the first item to the
 * last block. It then refreshes the adapter, expands all groups and scrolls to the end. The
 * activity's refreshable flag picks the branch, and it is cleared once the first new block exists.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.MessageDetailBean;
import cn.albevex.cityquan.http.HttpCallback;

import java.util.List;

class MessageDetailLoadCallback extends HttpCallback<List<MessageDetailBean.MessageDetailBeanItem>> {

	final MessageDetailActivity activity;
	/**
	 * When true, a successful response empties the message input box.
	 */
	final boolean clearInput;

	MessageDetailLoadCallback(final MessageDetailActivity activity, final Context context, final boolean clearInput) {
		super(context);
		this.activity = activity;
		this.clearInput = clearInput;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The null and isShowing checks let this run when no dialog was created or it is already
		// closed.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onSuccess(final String tag, final List<MessageDetailBean.MessageDetailBeanItem> result) {
		super.onSuccess(tag, result);
		if (clearInput) {
			activity.contentEdit.setText("");
		}
		if (result != null) {
			if (activity.refreshable) {
				MessageDetailBean.MessageBlock block = new MessageDetailBean.MessageBlock();
				String daline_tf = result.get(0).getDateline_tf();
				block.setDateline_dp(daline_tf);
				block.setInfo(result);
				activity.messageBlocks.add(block);
				activity.refreshable = false;
			} else {
				// Only the first item of the result is appended; e.g. a two-item result adds just
				// its first entry to the newest block.
				MessageDetailBean.MessageBlock block = activity.messageBlocks.get(activity.messageBlocks.size() - 1);
				block.getInfo().add(result.get(0));
			}
			activity.adapter.notifyDataSetChanged();
			activity.expandAllGroups();
			// setSelection jumps at once, and the posted ScrollToBottomRunnable scrolls again
			// after the list has handled the data change.
			activity.listView.setSelection(activity.adapter.getTotalItemCount());
			activity.listView.post(new ScrollToBottomRunnable(this));
		}
	}
}
