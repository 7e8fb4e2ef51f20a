/*
 * Text watcher that disables the save button, with a dimmed background, while the input equals the
 * current session username. Any other text enables the button at full opacity.
 */
package cn.albevex.cityquan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albevex.cityquan.session.UserSession;

class ModifyNameTextWatcher implements TextWatcher {

	final ModifyNameActivity activity;

	ModifyNameTextWatcher(final ModifyNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		if (s.toString().equals(UserSession.getInstance(activity).getUsername())) {
			// Alpha 50 out of 255 draws the background at about a fifth of full opacity. The
			// comparison is exact and case-sensitive, so e.g. adding a trailing space enables
			// saving.
			activity.saveButton.getBackground().setAlpha(50);
			activity.saveButton.setClickable(false);
		} else {
			activity.saveButton.getBackground().setAlpha(255);
			activity.saveButton.setClickable(true);
		}
	}

	@Override
	public void afterTextChanged(final Editable s) {}
}
