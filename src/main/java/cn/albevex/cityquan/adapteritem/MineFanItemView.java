/*
 * Renders one row of a follower list. bindData casts the item to MineFanBean and fills the name, a
 * rounded avatar, a location line and a follow toggle, then makes the whole row clickable. The
 * view fields stay null until a subclass assigns them from the inflated layout, so bindData must
 * run after that.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MineFanBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.AttentionButton;
import cn.albevex.cityquan.util.ScreenUtils;

/**
 * 我的粉丝列表Item
 * 
 */
public class MineFanItemView extends AdapterItemView {
	
	HttpImageView avatarImage;

	TextView nameText;
	
	ImageView focusIcon;
	
	TextView locateText;
	
	public MineFanItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object data) {
		MineFanBean bean = (MineFanBean) data;
		nameText.setText(bean.getFriend_username());
		
		// The radius is half the avatar width dimension, so a square avatar is drawn as a circle;
		// a 40px width gives a 20px radius.
		avatarImage.setCornerRadius(ScreenUtils.getDimensionPx(context, R.dimen.ico_user_width) / 2);
		avatarImage.setImageUrl(bean.getIcon(), RequestManager.getInstance(context).getImageLoader());
		// The three parts are joined with no separator, so city "A", district "B" and community
		// "C" give "ABC".
		locateText.setText(bean.getResidecity() + bean.getResidedist() + bean.getResidecommunity());
		AttentionButton focus = new AttentionButton(context, focusIcon, bean.getStatus(), bean.getFriend_uid());
		focus.setSource(2);
		focus.bind();
		// Each bind replaces the row's listener, so clicks use the bean from the latest bind.
		setOnClickListener(new MineFanClickListener(this,bean));
	}
	
}
