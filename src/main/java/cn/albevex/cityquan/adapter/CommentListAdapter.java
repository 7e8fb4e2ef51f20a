/*
 * Binds comment rows in a post detail list in which one comment can be split into several pieces,
 * each shown as its own row. bindItemView finds the comment for a row through groupForPosition,
 * then runs bindHead, bindBody and bindFooter in that order. All three read the inherited
 * splitIndex as an index into the comment's split messages: the header shows only for the first
 * piece and the footer only for the last. createItemView only inflates a new view and wires up its
 * holder; bindItemView fills it in.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleCommentListBean;
import cn.albevex.cityquan.bean.SplitMessageBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.tasks.RichTextRenderer;

import java.util.List;

public class CommentListAdapter<T extends SplitMessageBean> extends PostDetailAdapter2 {

	private LayoutInflater inflater;
	private com.android.volley.toolbox.ImageLoader imageLoader;

	public CommentListAdapter(Context con, List items) {
		super(con, items);
		context = con;
		imageLoader = RequestManager.getInstance(con).getImageLoader();
		inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * headerView, footerView and bodyLayout come from BaseViewHolder and are looked up in
	 * createItemView together with these fields.
	 */
	class CommentViewHolder extends BaseViewHolder implements ViewTag {
		public HttpImageView avatar;
		public TextView author;
		public TextView floor;
		public TextView time;
		public TextView report;
		public TextView reply;
		public TextView chat;		
	}
	
	protected void bindBody(ViewTag tag, SaleCommentListBean.SaleCommentBean item, final int position) {
		CommentViewHolder holder = (CommentViewHolder)tag;
		// Cleared first because a recycled row still holds the views rendered for its previous
		// piece.
		holder.bodyLayout.removeAllViews();
		RichTextRenderer render = new RichTextRenderer(context, false);
		render.setColumnCount(item.getPosition());
		// Only the piece at splitIndex is rendered; for example, with three pieces and splitIndex
		// 1 this draws the middle piece. Clicks on the content report this row's position.
		String message = item.splitMessages.get(splitIndex);
		render.renderContentWithClicks(message, holder.bodyLayout, item.splitImages, 
				new CommentClickListener(this, position));
	}

	protected void bindHead(final ViewTag tag, SaleCommentListBean.SaleCommentBean item, final int position) {
		 CommentViewHolder holder = (CommentViewHolder)tag;
		 // Pieces after the first hide the header, so the author, avatar and floor appear once per
		 // comment.
		 if(splitIndex != 0){
			 holder.headerView.setVisibility(View.GONE);
		 }
		 else{
		    holder.headerView.setVisibility(View.VISIBLE);
			if (item != null) {
				holder.avatar.setImageUrl(item.getAuthor_avatar(), imageLoader);
				holder.author.setText(item.getAuthor());
				// The floor number gets the 楼 suffix, so floor 3 is shown as "3楼".
				holder.floor.setText(item.getFloor() + "楼");
			}
			// The avatar listener is replaced on every bind, so a recycled view reports the
			// position it is bound to now.
			holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, position));
		 }
	 }
	
	protected void bindFooter(ViewTag tag, SaleCommentListBean.SaleCommentBean item, final int position) {
		 CommentViewHolder holder = (CommentViewHolder)tag;
		 // Only the last piece shows the footer. For a comment with one piece, splitIndex 0 equals
		 // size minus one, which is also 0, so that row shows both header and footer.
		 if(splitIndex != item.splitMessages.size()-1){
			 holder.footerView.setVisibility(View.GONE);
		 }
		 else{
			 holder.footerView.setVisibility(View.VISIBLE);
			 // In comment rows the report and chat controls stay hidden, and only reply gets a
			 // listener.
			 holder.report.setVisibility(View.GONE);
			 holder.reply.setOnClickListener(new CommentReplyClickListener(this, position));
			 holder.chat.setVisibility(View.GONE);
		 }
	}
	
	@Override
	public void bindItemView(ViewTag tag, int position) {
		// The row position goes through groupForPosition because several rows can belong to the
		// same comment.
		SaleCommentListBean.SaleCommentBean item = (SaleCommentListBean.SaleCommentBean)messages.get(groupForPosition(position));
		bindHead(tag, item, position);
		bindBody(tag, item, position);
		bindFooter(tag, item, position);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent){
		// A recycled view is returned as it is, since it already carries its holder tag.
		if (convertView == null) {
			CommentViewHolder holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.layout_postdetail_item, null);
			holder.report =(TextView)convertView.findViewById(R.id.report);
			holder.footerView = convertView.findViewById(R.id.bottom_layout);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.author =(TextView)convertView.findViewById(R.id.name); 
			holder.headerView = convertView.findViewById(R.id.head_layout);
			holder.avatar = (HttpImageView)convertView.findViewById(R.id.icon);
			holder.floor = (TextView)convertView.findViewById(R.id.floor);
			holder.bodyLayout = (LinearLayout)convertView.findViewById(R.id.body);
			holder.reply =(TextView)convertView.findViewById(R.id.reply);
			holder.chat = (TextView)convertView.findViewById(R.id.chat);
			convertView.setTag(holder);
		}
		return convertView;
	}	
}
