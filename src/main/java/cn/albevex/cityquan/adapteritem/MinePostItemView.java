/*
 * Renders one post row in one of two modes, chosen by whether the PostListBean carries user info.
 * With user info, the row shows the message, the subject, the author name and the avatar, and
 * hides the reply count. Without it, the row shows the subject as the main text together with the
 * reply count and the time.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.bean.PostListBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.tasks.RichTextRenderer;
import cn.albevex.cityquan.util.TimeUtils;

/**
 * 我的帖子列表Item
 * 
 *
 */
public class MinePostItemView extends AdapterItemView {

	TextView firstText;
	
	TextView commentText;
	
	TextView secondText;
	
	TextView nameText;
	
	HttpImageView avatar;
	
	TextView timeText;
	
	public MinePostItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object data) {
		PostListBean bean = (PostListBean) data;
		if (bean.getUserInfo() != null) {
			// Visibility is set in both branches, so a view rebound in the other mode shows the
			// right children.
			secondText.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.VISIBLE);
			commentText.setVisibility(View.GONE);
			
			// In this mode firstText holds the message body and secondText the subject, both
			// rendered through RichTextRenderer. The reply count is still set although commentText
			// is hidden.
			RichTextRenderer.setHtmlText(context, firstText, bean.getMessage());
			commentText.setText(bean.getReplies());
			timeText.setText(TimeUtils.formatRelativeTime(bean.getDateline()));
			
			RichTextRenderer.setHtmlText(context, secondText, "" + bean.getSubject());
			nameText.setText(bean.getUserInfo().getUsername());
			avatar.setImageUrl(bean.getUserInfo().getPic(), RequestManager.getInstance(context).getImageLoader());
		} else {
			secondText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			avatar.setVisibility(View.GONE);
			commentText.setVisibility(View.VISIBLE);
			
			RichTextRenderer.setHtmlText(context, firstText, bean.getSubject());
			commentText.setText(bean.getReplies());
			timeText.setText(TimeUtils.formatRelativeTime(bean.getDateline()));
		}
		
	}
	
}
