/*
 * Delete popup callback for one row: any option deletes the message at index i, and dismissal
 * clears the highlight that showDeletePopup set on v.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.view.d.PopupHelper;

class MessageDeleteDialogCallback implements PopupHelper.PopupCallback {
	final MessageFragment fragment;
	final int i;
	final View v;

	MessageDeleteDialogCallback(MessageFragment fragment, int i, View v) {
		this.fragment = fragment;
		this.i = i;
		this.v = v;
	}

	@Override
	public void onOptionClick(int index) {
		fragment.deleteMessage(i);
	}

	@Override
	public void onDismissed() {
		v.setSelected(false);
	}
}
