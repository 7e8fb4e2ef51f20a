/*
 * Feeds an expandable list with message blocks. Each block is a group drawn as a date header, and
 * its getInfo() items are the children drawn as message rows. Header and row views carry their
 * group and child positions in tags, with -1 as a header's child position, so code holding only a
 * view can recover where it sits. Rows are rendered by RichTextRenderer into one of two layouts,
 * chosen by comparing the session user's id with the item's author id.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MessageDetailBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.tasks.RichTextRenderer;
import cn.albevex.cityquan.util.TimeUtils;

import java.util.List;

public class MessageDetailAdapter extends BaseExpandableListAdapter {

	private List<MessageDetailBean.MessageBlock> messageBlocks;
	Context context;

	public MessageDetailAdapter(Context context,
								List<MessageDetailBean.MessageBlock> messageBlocks) {
		this.messageBlocks = messageBlocks;
		this.context = context;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Positions come from the list widget and index directly into messageBlocks and each
		// block's info list.
		return messageBlocks.get(groupPosition).getInfo().size();
	}

	@Override
	public int getGroupCount() {
		return messageBlocks.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return messageBlocks.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return messageBlocks.get(groupPosition).getInfo().get(
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they shift whenever the data does, and hasStableIds reports
		// false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public int getTotalItemCount() {
		int count = 0;
		for (MessageDetailBean.MessageBlock mb : this.messageBlocks) {
			// Counts each header plus its rows: blocks with 3 and 0 messages give (1+3)+(1+0) = 5.
			count += 1 + mb.getInfo().size();
		}
		return count;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dateitem, parent, false);
		}

		convertView.setEnabled(false);

		if (this.messageBlocks.size() >= groupPosition) {
			TextView date = (TextView) convertView
					.findViewById(R.id.date_time);
			date.setText(this.messageBlocks.get(groupPosition)
					.getDateline_dp());
			date.setTag(R.id.group_pos, groupPosition);
			date.setTag(R.id.child_pos, -1);
			convertView.setTag(R.id.group_pos, groupPosition);
			convertView.setTag(R.id.child_pos, -1);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_detail_item, null);

		}

		HttpImageView iv_user = (HttpImageView) ViewFinder
				.findCachedView(convertView, R.id.iv_user);
		HttpImageView other_iv_user = (HttpImageView) ViewFinder
				.findCachedView(convertView, R.id.other_iv_user);
		TextView tv_time = (TextView) ViewFinder.findCachedView(convertView,
				R.id.tv_time);
		LinearLayout ll_body = (LinearLayout) ViewFinder.findCachedView(
				convertView, R.id.body);
		LinearLayout other_ll_body = (LinearLayout) ViewFinder.findCachedView(
				convertView, R.id.other_body);
		RelativeLayout rv_other = (RelativeLayout) ViewFinder.findCachedView(
				convertView, R.id.rv_other);
		RelativeLayout rv_my = (RelativeLayout) ViewFinder.findCachedView(
				convertView, R.id.rv_my);

		// Both long-click listeners return false, so long clicks are not consumed here.
		ll_body.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		other_ll_body.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		// A new renderer is created for every row bind.
		RichTextRenderer render = new RichTextRenderer(context, true);
		List<MessageDetailBean.MessageDetailBeanItem> list = this.messageBlocks
				.get(groupPosition).getInfo();
		MessageDetailBean.MessageDetailBeanItem info = list.get(childPosition);
		// When the session user is the author, rv_other is shown with other_iv_user and
		// other_ll_body. Otherwise rv_my is shown, tv_time is filled, and tapping iv_user opens
		// UserActivity for the author through MessageItemClickListener.
		if (UserSession.getInstance(context).getUid().equals(info.getAuthorid())) {
			rv_my.setVisibility(View.GONE);
			rv_other.setVisibility(View.VISIBLE);
			loadAvatar(other_iv_user, list.get(childPosition).getIcon());
			// Recycled rows still hold the previous message's views, so the body is emptied before
			// rendering; otherwise content would pile up.
			other_ll_body.removeAllViews();

			render.renderContent(info.getMessage(), other_ll_body, groupPosition, childPosition);
		} else {
			rv_my.setVisibility(View.VISIBLE);
			rv_other.setVisibility(View.GONE);
			ll_body.removeAllViews();
			loadAvatar(iv_user, info.getIcon());
			tv_time.setText(TimeUtils.formatRelativeTime(list.get(
					childPosition).getDateline()));
			ll_body.removeAllViews();
			render.renderContent(info.getMessage(), ll_body, groupPosition, childPosition);
			iv_user.setOnClickListener(new MessageItemClickListener(this, info));
		}

		// Applied on every bind in both branches; clicks on other_iv_user are only reported to
		// NBSEventTrace.
		other_iv_user.setOnClickListener(new NoopClickListener(this));

		// These tags are overwritten on each bind, so a recycled row reports its current position.
		convertView.setTag(R.id.group_pos, groupPosition);
		convertView.setTag(R.id.child_pos, childPosition);

		return convertView;
	}

	private void loadAvatar(HttpImageView avatar, String avatarUrl) {
		// The URL is handed to HttpImageView together with the shared image loader from
		// RequestManager.
		System.out.print(avatarUrl);
		avatar.setImageUrl(avatarUrl, RequestManager.getInstance(context)
				.getImageLoader());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
