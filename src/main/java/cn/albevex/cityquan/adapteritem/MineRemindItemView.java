/*
 * Renders one reminder row. bindData casts to RemindBean, renders the note as HTML with images
 * resolved by HtmlImageGetter, and sets the author, a relative time and the avatar.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import cn.albevex.cityquan.bean.RemindBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.HtmlImageGetter;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.view.TipHttpImageView;

/**
 * 
 * 我的提醒列表Item
 * 
 */
public class MineRemindItemView extends AdapterItemView {

	TextView timeText;
	
	TextView nameText;
	
	TipHttpImageView avatar;
	
	TextView contentText;

	public MineRemindItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object data) {
		RemindBean bean = (RemindBean) data;
		
		Spanned spanned = Html.fromHtml(bean.getNote(), new HtmlImageGetter(contentText, context), null);
		contentText.setText(spanned);
		
		nameText.setText(bean.getAuthor());
		timeText.setText(TimeUtils.formatRelativeTime(bean.getDateline()));
		
		avatar.setImageUrl(bean.getAvatar(), RequestManager.getInstance(context).getImageLoader());
		// The tip marker is on for any isnew other than "0", including null: "1" shows it and "0"
		// hides it.
		avatar.setTipOn(!"0".equals(bean.getIsnew()));
	}


}
