/*
 * When a dialog is shown, restarts a 2-second delayed message 0 on the DialogSystemUtils handler
 * by first removing any pending one, then notifies that object's optional listener.
 */
package cn.albevex.cityquan.util;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
	final DialogSystemUtils dialogUtils;

	DialogShowListener(DialogSystemUtils utils) {
		this.dialogUtils = utils;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		dialogUtils.mHandler.removeMessages(0);
		dialogUtils.mHandler.sendEmptyMessageDelayed(0, 2000);
		if (dialogUtils.listener != null) {
			dialogUtils.listener.onShown();
		}
	}

}
