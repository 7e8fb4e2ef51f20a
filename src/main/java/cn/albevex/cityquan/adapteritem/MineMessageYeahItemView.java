/*
 * Renders one row of a second message list. bindData casts to MessageYeahBean, renders the HTML
 * message with images resolved by HtmlImageGetter, and sets the author, a relative time and the
 * avatar. An attached image is shown only when present, and the avatar tip is on when status is
 * "0".
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.bean.MessageYeahBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.HtmlImageGetter;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.view.TipHttpImageView;

/**
 * 我的消息列表Item
 * 
 */
public class MineMessageYeahItemView extends AdapterItemView {

	TextView timeText;
	
	TextView nameText;
	
	TipHttpImageView avatar;
	
	HttpImageView attachImage;
	
	TextView contentText;

	public MineMessageYeahItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object data) {
		MessageYeahBean bean = (MessageYeahBean) data;
		
		Spanned spanned = Html.fromHtml(bean.getMessage(), new HtmlImageGetter(contentText, context), null);
		contentText.setText(spanned);
		
		nameText.setText(bean.getAuthor());
		timeText.setText(TimeUtils.formatRelativeTime(bean.getCreate_time()));
		
		avatar.setImageUrl(bean.getAuthor_avatar(), RequestManager.getInstance(context).getImageLoader());
		
		// Both the attach object and its attachment URL must be non-null to show the image.
		// Otherwise the view is set GONE, so a view bound earlier with an image stops showing it.
		if (bean.getAttach() != null && bean.getAttach().getAttachment() != null) {
			attachImage.setVisibility(View.VISIBLE);
			attachImage.setImageUrl(bean.getAttach().getAttachment(), RequestManager.getInstance(context).getImageLoader());
		} else {
			attachImage.setVisibility(View.GONE);
		}
		
		avatar.setTipOn("0".equals(bean.getStatus()));
	}


}
