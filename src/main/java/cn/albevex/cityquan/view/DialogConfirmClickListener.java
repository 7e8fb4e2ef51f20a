/*
 * Click handler for a dialog's confirm button: it reports the click to NBSEventTrace, dismisses
 * the dialog, and only then calls onConfirm on the owning DialogHelper's listener.
 */
package cn.albevex.cityquan.view;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DialogConfirmClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final Dialog dialog;

	DialogConfirmClickListener(DialogHelper owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
		owner.listener.onConfirm();	
	}
}
