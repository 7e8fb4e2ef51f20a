package cn.albevex.cityquan.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cn.albevex.cityquan.activity.BaseActivity;

/**
 * One shared dialog around a caller's view. Set the cancel flags, then showDialog, then
 * setDialogCallback: 2 s after the dialog is on screen the callback's onConfirm runs; a cancel by
 * back key or outside touch (where allowed) runs onCancel. Showing another view replaces the
 * dialog that is up.
 */
public class DialogSystemUtils {

	public static final DialogSystemUtils INSTANCE = new DialogSystemUtils();

	public interface DialogCallback {
		void onCancel();

		void onConfirm();
	}

	interface ShownListener {
		void onShown();
	}

	final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0 && dialog != null && dialog.isShowing() && callback != null) {
				callback.onConfirm();
			}
			return true;
		}
	});
	ShownListener listener;
	private Dialog dialog;
	private DialogCallback callback;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;
	private boolean backKeyCancelable = true;

	private DialogSystemUtils() {
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setBackKeyCancelable(boolean backKeyCancelable) {
		this.backKeyCancelable = backKeyCancelable;
	}

	public void setDialogCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public void showDialog(BaseActivity activity, View view) {
		dismiss();
		callback = null;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK && !backKeyCancelable;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				mHandler.removeMessages(0);
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
		dialog.setOnShowListener(new DialogShowListener(this));
		dialog.show();
	}

	public void dismiss() {
		mHandler.removeMessages(0);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
