/*
 * Shows the comments of a city post, building rows from one of two layouts: the main post layout,
 * which carries a love layout, and the ordinary comment layout. Header binding adds the author
 * flag, the relative time and a floor label. Footer binding wires the love and more buttons and
 * fills the avatars from praise info. The adapter registers with EventBus when an observer is
 * registered and unregisters when one is removed, and like events then update the love layout kept
 * from the last main row created.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.PostDetailBean;
import cn.albevex.cityquan.bean.PraiseInfoBean;
import cn.albevex.cityquan.bean.event.LoveThreadClickEvent;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.view.PostLoveLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 同城帖详情Adapter
 */
public class PostDetailAdapter extends PostDetailAdapter2<PostDetailBean.PostDetailItemBean>
{

	private LayoutInflater inflater;
	/**
	 * Love layout of the most recently inflated main post row, which like events from EventBus
	 * update; it is null until such a row is created.
	 */
	private PostLoveLayout loveLayout;

	public PostDetailAdapter(Context context, List<PostDetailBean.PostDetailItemBean> commentLists)
	{
		super(context, commentLists);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void bindHeader(SplitMessageAdapter.ViewTag viewTag, PostDetailBean.PostDetailItemBean itemBean, int position) {
		// The parent's header binding runs first, then the flag and floor information are set on
		// the same holder.
		super.bindHeader(viewTag, itemBean, position);
		PostDetailViewHolder holder = (PostDetailViewHolder) viewTag;
		bindAuthorFlag(holder, itemBean);
		bindFloorInfo(holder, itemBean);
	}

	private void bindAuthorFlag(PostDetailViewHolder holder, PostDetailBean.PostDetailItemBean itemBean){
		PostDetailBean.PostDetailItemBean.UserInfo info = itemBean.getUserinfo();
		// The flag shows only when the commenter's uid equals userId. When there is no user info,
		// the flag is cleared.
		int drawable = info != null && userId.equals(info.getUid()) ? R.mipmap.ic_author_flag : 0;
		// A right drawable of 0 removes any flag left on a recycled row.
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
	}

	private void bindFloorInfo(PostDetailViewHolder holder, PostDetailBean.PostDetailItemBean commentBean){
		holder.timeView.setText(TimeUtils.formatRelativeTime(commentBean.getDateline()));
		// Positions 1 to 3 get named labels from resources; any other position is formatted as the
		// number followed by the floor string, so position 5 gives "5" plus that string.
		switch (commentBean.getPosition()){
			case 1:
				holder.floorView.setText(R.string.louzhu);
				break;
			case 2:
				holder.floorView.setText(R.string.shafa);
				break;
			case 3:
				holder.floorView.setText(R.string.bandeng);
				break;
			default:
				holder.floorView.setText(String.format("%d%s", commentBean.getPosition(), context.getString(R.string.floor)));
				break;
		}
	}

	@Override
	protected void bindFooter(SplitMessageAdapter.ViewTag viewTag, PostDetailBean.PostDetailItemBean itemBean, int pos) {
		super.bindFooter(viewTag, itemBean, pos);
		// Only the main post's layout has a love layout; for other rows nothing is
		// bound.
		PostLoveLayout loveLayout = ((PostDetailViewHolder) viewTag).loveLayout;
		if (loveLayout == null) {
			return;
		}
		// Listeners are set on the love layout in this row's holder.
		loveLayout.setLoveClickListener(new LoveClickListener(this));
		// The more button gets this row's position through ItemClickListener2.
		loveLayout.setMoreBtnClickListener(new ItemClickListener2(this, pos));
		PraiseInfoBean praiseInfoBean = itemBean.getPraiseInfo();
		// Without praise info the avatars are not set, so the love layout keeps what it last
		// showed.
		if (praiseInfoBean != null)
			loveLayout.setAvatars(praiseInfoBean.getLikeList(), praiseInfoBean.isLike(), praiseInfoBean.getLikeCount());
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The isRegistered check keeps a second observer from registering this adapter with
		// EventBus twice.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// A null observer still registers the adapter with EventBus but is not passed to the
		// parent.
		if (observer != null){
			super.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Removing any observer ends EventBus delivery to this adapter, even if other observers
		// remain.
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		if (observer != null){
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Called by EventBus for each LoveThreadClickEvent: a like adds the avatar with the new count
	 * and an unlike removes it. The event is ignored when no main row exists yet.
	 */
	public void onEvent(LoveThreadClickEvent event){
		if (event != null && loveLayout != null){
			if (event.isLike){
				loveLayout.addLike(event.avatarBean, event.likeCount);
			} else {
				loveLayout.removeLike(event.avatarBean, event.likeCount);
			}
		}
	}

	@Override
	public View createItemView(int currentPosition, View convertView, ViewGroup arg2)
	{
		View view = null;
		// A recycled view is returned as it is, with the holder in its tag kept from when it was
		// built.
		if (convertView == null)
		{
			PostDetailViewHolder viewHolder = new PostDetailViewHolder();

			// View type 0 uses the comment layout; any other type uses the main post layout, which
			// has the love layout.
			if (getItemViewType(currentPosition) == 0)
			{
				view = inflater.inflate(R.layout.layout_postdetail_item, null);
			}
			else
			{
				view = inflater.inflate(R.layout.layout_postdetail_main_item, null);

				viewHolder.loveLayout = (PostLoveLayout) view.findViewById(R.id.lolLike);
				// Kept in the field so EventBus like events can reach the main row.
				this.loveLayout = viewHolder.loveLayout;
			}
			viewHolder.reportView = (TextView) view.findViewById(R.id.report);
			viewHolder.footerView = view.findViewById(R.id.bottom_layout);
			viewHolder.timeView = (TextView) view.findViewById(R.id.time);
			viewHolder.nameView = (TextView) view.findViewById(R.id.name);
			viewHolder.headerView = view.findViewById(R.id.head_layout);
			viewHolder.avatarView = (HttpImageView) view.findViewById(R.id.icon);
			viewHolder.floorView = (TextView) view.findViewById(R.id.floor);

			viewHolder.bodyLayout = (LinearLayout) view.findViewById(R.id.body);
			viewHolder.replyView = (TextView) view.findViewById(R.id.reply);
			viewHolder.chatView = (TextView) view.findViewById(R.id.chat);

			view.setTag(viewHolder);
		}
		else
			view = convertView;
		return view;
	}

	/**
	 * Adds the love layout, which stays null for comment rows; bindFooter checks for that null to
	 * skip those rows.
	 */
	class PostDetailViewHolder extends PostDetailAdapter2<PostDetailBean.PostDetailItemBean>.PostDetailViewHolder implements SplitMessageAdapter.ViewTag
	{
		public PostLoveLayout loveLayout;
	}

}
