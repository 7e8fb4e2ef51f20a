/*
 * Shows one user row in a follow search list: a MineSearchFanBean fills the name, a round avatar,
 * an optional city line and a follow toggle. The whole row then gets a click listener built from
 * this view and the bean. The widget fields are set by the subclass after inflation, so bindData
 * needs them to be non-null when it runs.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MineSearchFanBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.AttentionButton;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;

/**
 * 关注搜索的item
 */
public class MineSearchFanItemView extends AdapterItemView {

	HttpImageView avatarView;
	ImageView focusIcon;
	TextView nameView;
	TextView cityView;


	public MineSearchFanItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object object) {
		MineSearchFanBean bean = (MineSearchFanBean) object;
		nameView.setText(bean.getUser_name());
		// Half the icon width as corner radius turns a square avatar into a circle; for example, a
		// 96px icon gets a 48px radius.
		avatarView.setCornerRadius(ScreenUtils.getDimensionPx(context, R.dimen.ico_user_width) / 2);
		avatarView.setImageUrl(bean.getIcon(), RequestManager.getInstance(context).getImageLoader());
		// A blank or null city uses GONE so the line takes no space. The other branch sets VISIBLE
		// again because an earlier bind may have hidden it.
		if(StringUtils.isBlankOrNull(bean.getCity())){
			cityView.setVisibility(View.GONE);
		}else{
			cityView.setVisibility(View.VISIBLE);
			cityView.setText(bean.getCity());
		}
		AttentionButton attentionState = new AttentionButton(context, focusIcon, bean.getIs_attention(), bean.getUser_id());
		attentionState.bind();
		this.setOnClickListener(new MineSearchFanClickListener(this, bean));
	}

}
