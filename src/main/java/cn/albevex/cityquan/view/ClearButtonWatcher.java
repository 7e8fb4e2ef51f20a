/*
 * After every edit, sets the field's right drawable to its clear drawable when the text is
 * non-empty, and removes it when the text is empty.
 */
package cn.albevex.cityquan.view;

import android.text.Editable;

/**
 * Shows the clear button at the right of the field while it holds text.
 */
class ClearButtonWatcher extends CleanableEditText.TextWatcherAdapter {

	final CleanableEditText editText;

	ClearButtonWatcher(CleanableEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		editText.setDrawableRight(editable.length() > 0 ? editText.clearDrawable : null);
	}
}
