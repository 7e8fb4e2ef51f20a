package cn.albevex.cityquan.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;

/**
 * 有鸭搬家提示：盖住圈子页，提示放在有鸭小区那一行上；offsetY 是这一行离页顶的距离。
 */
public class MovedPopup extends BasePopupWindow {

	public MovedPopup(Context context, int offsetY) {
		super(context);
		View tip = getContentView().findViewById(R.id.tip_button);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tip.getLayoutParams();
		params.topMargin = offsetY;
		tip.setLayoutParams(params);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.popwin_yeah_moved;
	}
}
