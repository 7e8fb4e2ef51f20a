/*
 * Login-checked action that sends the text typed in the message box, with the true flag, and only
 * when the activity's input check passes.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.LoginChecker;

class MessageDetailSendConfirm implements LoginChecker.ActionCallback {

	final MessageDetailActivity activity;

	MessageDetailSendConfirm(final MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if (activity.checkInputNotEmpty()) {
			String content = activity.contentEdit.getText().toString();
			activity.sendMessage(content, true);
		}
	}

}
