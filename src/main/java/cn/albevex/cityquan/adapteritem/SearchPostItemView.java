/*
 * Shows one post in search results: subject, author, reply count, a display time from the post's
 * dateline, and a cover image loaded by URL. All values come from a PostListBean after the base
 * class's bindData has run.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.cityquan.bean.PostListBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.TimeUtils;

public class SearchPostItemView extends AdapterItemView{

	TextView authorView;
	TextView titleView;
	TextView timeView;
	HttpImageView coverImage;
	TextView replyCountView;

	public SearchPostItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object object) {
		super.bindData(object);
		PostListBean post = (PostListBean)object;
		titleView.setText(post.getSubject());
		authorView.setText(post.getAuthor());
		replyCountView.setText(post.getReplies());
		// The raw dateline is passed to TimeUtils, which chooses how it reads on screen.
		timeView.setText(TimeUtils.formatSmartTime(post.getDateline()));
		coverImage.setImageUrl(post.getPic(), RequestManager.getInstance(context).getImageLoader());
	}

}
