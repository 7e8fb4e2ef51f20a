/*
 * Connects the delete popup on a reminder row back to its fragment. Any option click deletes the
 * reminder at the stored data index, whatever optionId is. Dismissing the popup clears the row's
 * selected state.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.view.d.PopupHelper;

class PopupCallback implements PopupHelper.PopupCallback {
	final RemindListFragment fragment;
	final View view;
	final int position;

	PopupCallback(RemindListFragment fragment, int position, View target) {
		this.fragment = fragment;
		this.position = position;
		this.view = target;
	}

	@Override
	public void onOptionClick(int optionId) {
		fragment.deleteReminder(position);
	}

	@Override
	public void onDismissed() {
		view.setSelected(false);
	}
}
