/*
 * Renders one private-message row. bindData casts to MessageBean, turns the message into styled
 * text through renderContent, and sets the partner name, a relative time and the partner avatar,
 * whose tip marker shows unread state.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.albevex.cityquan.bean.MessageBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.HtmlImageGetter;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.view.TipHttpImageView;

/**
 * 我的消息列表Item
 * 
 */
public class MineMessageItemView extends AdapterItemView {

	TextView timeText;
	
	TextView nameText;
	
	TipHttpImageView avatar;
	
	TextView contentText;

	public MineMessageItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object data) {
		MessageBean bean = (MessageBean) data;
		
		renderContent(bean, contentText);
		
		nameText.setText(bean.getTousername());
		timeText.setText(TimeUtils.formatRelativeTime(bean.getDateline()));
		
		avatar.setImageUrl(bean.getToicon(), RequestManager.getInstance(context).getImageLoader());
		// The tip shows when newnum is positive or newpm is "1"; newnum 0 with newpm "1" still
		// shows it.
		avatar.setTipOn(bean.newnum > 0 || "1".equals(bean.getNewpm()));
	}
	
	/**
	 * 使用Html.fromHtml()方法转译HTML代码, 然后将图片附加到TextView上
	 */
	private void renderContent(MessageBean bean, TextView view) {
		String text = bean.getMessage();
		if (text != null) {
			// Escaped angle brackets are restored first so fromHtml treats them as tags:
			// "&lt;b&gt;hi&lt;/b&gt;" becomes bold "hi".
			text = text.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		}
		// For an image message the whole text is replaced by a single img tag, whose source
		// HtmlImageGetter resolves.
		if (bean.getHasimg() != null && "1".equals(bean.getHasimg())) {
			text = "<img src=\"2130903222\" />";
		}
		
		view.setText(Html.fromHtml(text, new HtmlImageGetter(view, context), null));
	}
	
}
