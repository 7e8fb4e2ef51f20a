/*
 * Sync listener bound to one ConversationActivity; it works directly on that activity's
 * headerView, headerHeight, headerPaddingTop and replyAdapter.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * End of a feedback sync: hides the pull-down header again and shows the replies that came in or
 * went out.
 */
class ConversationSyncCallback implements SyncListener {

	final ConversationActivity activity;

	ConversationSyncCallback(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<DevReply> replies) {
		// A top padding of -headerHeight + headerPaddingTop pushes the header up out of sight,
		// e.g. height 120 and padding 10 give -110; the other three sides keep their padding.
		activity.headerView.setPadding(activity.headerView.getPaddingLeft(),
				-1 * activity.headerHeight + activity.headerPaddingTop,
				activity.headerView.getPaddingRight(),
				activity.headerView.getPaddingBottom());
		activity.headerView.setVisibility(View.GONE);
		// The adapter is refreshed only when replies arrived; a null or empty list only hides the
		// header.
		if (replies != null && replies.size() > 0) {
			activity.replyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		// Sent replies always refresh the list, whatever the list holds.
		activity.replyAdapter.notifyDataSetChanged();
	}
}
