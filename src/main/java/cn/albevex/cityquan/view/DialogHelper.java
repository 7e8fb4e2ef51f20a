/*
 * Builds and immediately shows a dimmed message dialog from the message_dialog_default layout,
 * with a title, a message and one or two buttons. The constructor stores the context and the
 * action listener and obtains a LayoutInflater. createDialog inflates the layout and fills in the
 * texts. It sizes the window through getDialogWidth and attaches the two button listener classes,
 * which dismiss the dialog and call back through the package-visible listener field.
 * createDialogFromResources resolves string ids and then delegates to createDialog.
 */
package cn.albevex.cityquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.util.ScreenUtils;

/**
 * 对话框辅助类， 负责创建可自定义的Dialog
 *
 */
public class DialogHelper {
	private Context context;

	/**
	 * 对话框所触发的确定与取消事件监听器
	 */
	public interface DialogActionListener {
		void onConfirm();
		void onCancel();
	}
	
	private LayoutInflater inflater;
	/**
	 * Package-visible so the button listeners can call it directly; they call it without a null
	 * check, so it must be non-null whenever a button can be clicked.
	 */
	DialogActionListener listener;

	public DialogHelper(Context context, DialogActionListener listener) {
		this.context = context;
		this.listener = listener;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 创建自定义dialog
	 * 
	 * @param dialogTitle
	 *            弹出框标题
	 * @param message
	 *            消息内容
	 * @param confirmText
	 *            确定按钮文字
	 * @param cancelText
	 *            取消按钮文字
	 * @return
	 */
	public Dialog createDialog(String dialogTitle, String message,
			String confirmText, String cancelText, boolean onlyConfirm) {
		int height = LayoutParams.WRAP_CONTENT;

		View layout = inflater.inflate(R.layout.message_dialog_default, null);

		Button confirmBtn = (Button) layout.findViewById(R.id.dilog_btn_1);
		Button cancelBtn = (Button) layout.findViewById(R.id.dilog_btn_2);
		// GONE rather than INVISIBLE, so the hidden cancel button takes no space; its text and
		// click listener are still set below.
		if (onlyConfirm) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setVisibility(View.VISIBLE);
		}
		TextView messageTxt = (TextView) layout
				.findViewById(R.id.message_dilog_txt);
		TextView titleTxt = (TextView) layout.findViewById(R.id.dialog_title_txt);

		// Null labels and a null title fall back to built-in defaults; the message has no fallback
		// and is set as given.
		confirmBtn.setText(confirmText == null ? "确定" : confirmText);
		cancelBtn.setText(cancelText == null ? "取消" : cancelText);
		messageTxt.setText(message);
		titleTxt.setText(dialogTitle == null ? "温馨提示" : dialogTitle);

		Dialog dialog = new Dialog(context, R.style.picdialog);
		LayoutParams wl = dialog.getWindow().getAttributes();

		wl.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(wl);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(layout);
		// Width is the screen width minus 40 dp and height wraps the content, so the dialog keeps
		// a margin on each side.
		dialog.getWindow().setLayout(getDialogWidth(), height);

		confirmBtn.setOnClickListener(new DialogConfirmClickListener(this, dialog));
		cancelBtn.setOnClickListener(new DialogCancelClickListener(this, dialog));
		// The dialog is already showing when it is returned, so callers only need the reference to
		// dismiss it.
		dialog.show();
		return dialog;
	}

	/**
	 * 获取dialog宽度
	 * 
	 * @return
	 */
	public int getDialogWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidthPix = wm.getDefaultDisplay().getWidth();
		return screenWidthPix - ScreenUtils.dpToPx(context, 40);
	}

	public Dialog createDialogFromResources(int title, int message, boolean onlyConfirmButton)
	{
	    // String ids are resolved through the application context, not the context given to the
	    // constructor.
	    Context ctx = MyApplication.getAppContext();
	    return createDialog(ctx.getString(title), ctx.getString(message), null, null, onlyConfirmButton);
	}
}
