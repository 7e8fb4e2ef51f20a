/*
 * Modal loading indicator with an optional message, which cannot be dismissed by touching outside
 * it. A message set before onCreate is kept in the field and applied once the views exist.
 */
package cn.albevex.cityquan.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.DensityUtil;

public class LoadingDialog extends Dialog {
	Context context;
	TextView messageView;
	View loadingView;
	String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		messageView = (TextView) findViewById(R.id.msg);
		loadingView = findViewById(R.id.loading);
		if (message != null) {
			setMessage(message);
		}
	}

	public LoadingDialog(Context context) {
		super(context, R.style.load_dialog_style);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void show() {
		// super.show() must run first, because loadingView is only found in onCreate, which Dialog
		// runs during its first show.
		super.show();
		loadingView.setBackgroundResource(R.drawable.dialog_border);
		loadingView.setPadding(30, 0, 30, 10);
	}

	public void showWithBorder(boolean withBorder) {
		if (withBorder == false) {
			// The borderless variant skips the overridden show so the bordered style is never
			// applied, then clears the background and the padding.
			super.show();
			loadingView.setBackgroundResource(R.color.transparent);
			loadingView.setPadding(0, 0, 0, 0);
		} else {
			show();
		}
	}

	public void setMessage(String message) {
		// A null or empty message leaves the current text unchanged; the soft keyboard is hidden
		// either way, which requires context to be an Activity.
		if (!TextUtils.isEmpty(message)) {
			this.message = message;
			if (messageView != null) {
				messageView.setText(message);
			}
		}
		DensityUtil.hideSoftInput((Activity) context);
	}
}
