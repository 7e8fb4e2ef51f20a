/*
 * Shows a modal dialog where the user types a verification code read from an image. The
 * constructor inflates the layout and wires the cancel and OK buttons to the
 * VerifyCodeDialogListener. It wires the image to a resend action that uses the user, area code,
 * callback and bean, then shows the dialog through the shared DialogSystemUtils instance.
 * showCodeImage puts a fetched bitmap into the image.
 */
package cn.albevex.cityquan.http.passport;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.BaseActivity;
import cn.albevex.cityquan.util.DialogSystemUtils;

public class VerifyCodeDialog {


	private View dialogView;
	private TextView okButton;
	private TextView cancelButton;
	EditText codeInput;
	ImageView codeImage;

	public VerifyCodeDialog(BaseActivity activity,
			final PassportManager.VerifyCodeCallback callback,
			final VerifyCodeDialogListener listener,
			final String user, final String areaCode,
			final VerifyCodeBean verifyCodeBean) {
		// With a non-null root, inflate attaches the layout to that new LinearLayout and returns
		// the LinearLayout, so dialogView is the wrapper and findViewById searches inside it.
		this.dialogView = LayoutInflater.from(activity)
				.inflate(R.layout.register_verify_dialog,
						new LinearLayout(activity));
		this.codeInput = (EditText)this.dialogView.findViewById(R.id.mEditText);
		this.codeImage = (ImageView) this.dialogView.findViewById(R.id.mImageView);
		this.okButton = (TextView) this.dialogView.findViewById(R.id.mOk);
		this.cancelButton = (TextView) this.dialogView.findViewById(R.id.mCancel);
		this.cancelButton.setOnClickListener(new DismissClickListener(this, listener));
		this.okButton.setOnClickListener(new VerifyCodeSubmitListener(this, listener));
		this.codeImage.setOnClickListener(new ResendCodeClickListener(this, callback, activity, user, areaCode, verifyCodeBean));
		// Cancel, the back key and a touch outside are all disabled, so none of them closes the
		// dialog.
		DialogSystemUtils.INSTANCE.setCancelable(false);
		DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
		DialogSystemUtils.INSTANCE.setBackKeyCancelable(false);
		DialogSystemUtils.INSTANCE.showDialog(activity, this.dialogView);
		DialogSystemUtils.INSTANCE.setDialogCallback(new VerifyCodeDialogCallback(this, verifyCodeBean));
	}

	final void showCodeImage(VerifyCodeBean verifyCodeBean) {
		Bitmap bitmap = verifyCodeBean.getVerifyBitmap();
		// A null bitmap leaves the current image unchanged.
		if (bitmap != null && this.codeImage != null) {
			this.codeImage.setImageBitmap(bitmap);
		}
	}

	public interface VerifyCodeDialogListener {
		public void onCancel();
		public void onConfirm(String code);
	}
}
