/*
 * Handles actions from the mixed circle list on a circle fragment. When the anchor item is ready,
 * it places a popup below the header and tip bar. A circle tap logs an event and opens
 * YeahHomeActivity.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.YeahHomeActivity;
import cn.albevex.cityquan.adapter.MixedCircleListAdapter;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.EventTracker;

class HeaderClickListener implements MixedCircleListAdapter.CircleActionListener {
	final CircleMineFragment fragment;
	final View view;

	HeaderClickListener(CircleMineFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onYouyeItemReady(View anchor) {
		// The popup is shown only while the fragment allows it; otherwise no popup is created and
		// fragment.popup keeps its old value.
		if (!fragment.popupEnabled) {
			return;
		}
		// The offset is the header height, plus the tip bar's height unless the bar is GONE, plus
		// 30dp. For example, a 120px header, a hidden tip bar and 30dp at density 2 give 180px.
		int yOffset = fragment.getResources().getDimensionPixelSize(
				R.dimen.layout_head_height);
		yOffset += fragment.tipLayout.getVisibility() == View.GONE ? 0
				: fragment.tipLayout.getHeight();
		yOffset += ScreenUtils.dpToPx((Context) fragment.getActivity(), 30f);
		fragment.popup = CircleMineFragment.createMovedPopup(
				fragment.getActivity(), anchor, view, yOffset);
		// createMovedPopup can return null, so listeners are attached only when a popup was
		// created.
		if (fragment.popup != null) {
			fragment.popup.setOnDismissListener(new CirclePopupDismissListener(this));
			fragment.popup.setOutsideClickListener(new CirclePopupConfirmListener(this));
		}
	}

	@Override
	public void onCircleClick(View view) {
		EventTracker.onEvent(fragment.getActivity(), "");
		Intent intent = new Intent(fragment.getActivity(), YeahHomeActivity.class);
		fragment.startActivity(intent);
	}
}
