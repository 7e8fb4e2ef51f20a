/*
 * Shows one reply under a post: avatar, author, message, relative time and a reply button. When
 * the comment answers another user, the text starts with a reply header, and the two parts are
 * coloured through spans. Listeners are rebuilt on each bind. The avatar opens the author, a long
 * press always has a handler, and a tap on the row or the reply button starts a reply, except on
 * the current user's own comments.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.YeahCommentAdapter;
import cn.albevex.cityquan.bean.CommentBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.TimeUtils;

/**
 * 帖子回复item
 */
public class YeahCommentView extends AdapterItemView {

	HttpImageView avatarView;
	TextView nameView;
	TextView replyButton;
	TextView contentView;
	TextView timeView;

	View itemRoot;

    YeahCommentAdapter.YeahCommentReplyListener replyListener;

	/**
	 * Stores the reply callback on this view; bindData does not read it.
	 */
	public void setReplyListener(YeahCommentAdapter.YeahCommentReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public YeahCommentView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object object) {
		super.bindData(object);
        CommentBean comment = (CommentBean) object;
		avatarView.setImageUrl(comment.getAuthor_avatar(), RequestManager.getInstance(context).getImageLoader());
		nameView.setText(comment.getAuthor());
		if(!StringUtils.isBlankOrNull(comment.getReply_author())){
			// Example: reply author "ab" and message "hi" give the header "回复 ab: " of 7 chars.
			// grey5 covers [0,7) and grey1 covers [7,9) of "回复 ab: hi".
			String replyHead = "回复 "+comment.getReply_author()+": ";
			String msgTxt = comment.getMessage();
			SpannableStringBuilder ssb = new SpannableStringBuilder(replyHead+msgTxt);
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey5)),0,replyHead.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The second span's end is computed from msgTxt.length(), so the message must be
			// non-null here.
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey1)),replyHead.length(),replyHead.length()+msgTxt.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			contentView.setText(ssb);
		}else {
			contentView.setText(comment.getMessage());
		}
		timeView.setText((TimeUtils.formatRelativeTime(comment.getReply_time())));
		avatarView.setOnClickListener(new YeahCommentUserClickListener(this, comment));
		// The long-press handler is set for every comment, including the user's own.
		this.setOnLongClickListener(new YeahCommentLongClickListener(this, comment));
		// Both branches set the row's click listener, so a view bound again never keeps the
		// previous comment's handler. getUid() must be non-null for equals to be called on it.
		if(UserSession.getInstance(context).getUid().equals(comment.getAuthor_uid())){
			//自己的评论不显示回复按钮
			replyButton.setVisibility(View.INVISIBLE);
			this.setOnClickListener(null);
		}else {
			YeahCommentClickListener listener = new YeahCommentClickListener(this, comment);
			this.setOnClickListener(listener);
			replyButton.setOnClickListener(listener);
			replyButton.setVisibility(View.VISIBLE);
		}
	}

}
