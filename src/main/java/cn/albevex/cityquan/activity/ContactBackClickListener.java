/*
 * Click listener that closes its ContactActivity through closeWithTransition when the back button
 * is tapped.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

/**
 * Back button of the feedback contact screen.
 */
class ContactBackClickListener implements View.OnClickListener {

	final ContactActivity activity;

	ContactBackClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeWithTransition();
	}
}
