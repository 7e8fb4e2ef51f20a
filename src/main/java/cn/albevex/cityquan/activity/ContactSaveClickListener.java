/*
 * Click listener that uses the activity's shared feedbackAgent and contactInput fields, in this
 * order: fetch the user info, edit it, set it back, then close the screen.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.umeng.fb.model.UserInfo;

/**
 * Save button of the feedback contact screen: stores the text as the "plain" contact and closes.
 */
class ContactSaveClickListener implements View.OnClickListener {

	final ContactActivity activity;

	ContactSaveClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The agent's current user info is edited in place and handed back through setUserInfo, so
		// the rest of it goes back as it was.
		UserInfo userInfo = activity.feedbackAgent.getUserInfo();
		userInfo.getContact().put("plain", activity.contactInput.getText().toString());
		activity.feedbackAgent.setUserInfo(userInfo);
		activity.closeWithTransition();
	}
}
