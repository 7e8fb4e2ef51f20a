/*
 * Handles the server reply to publishing a sale post. On success it logs an event, deletes the
 * local draft and shows a dialog whose buttons finish the screen with RESULT_OK; the positive
 * button, which opens the generated thread, appears only when a thread was created. onFinish hides
 * the loading dialog, and network errors log a failure event.
 */
package cn.albevex.cityquan.activity;

import android.app.AlertDialog;
import android.content.Context;

import cn.albevex.cityquan.bean.SalePublishResultBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.util.EventTracker;

class SalePublishCallback extends HttpCallback<SalePublishResultBean> {

	SalePublishCallback(final SaleInfoPublishActivity activity,
			Context ctx) {
		super(ctx);
		mActivity = activity;
	}

	/**
	 * Package-private so the two dialog listeners can reach the activity through this callback.
	 */
	final SaleInfoPublishActivity mActivity;

	@Override
	protected void onSuccess(String info, SalePublishResultBean result) {
		super.onSuccess(info, result);

		EventTracker.onEvent(mActivity, "sunye_baoliao_success");

		// The thread offer needs the publish checkbox ticked and a forum_tid other than "0"; for
		// example, ticked with tid "0" gives the plain message and the single "知道了" button.
		final boolean flag = mActivity.publishCheckBox.isChecked()
				&& !"0".equalsIgnoreCase(result.getForum_tid());
		String msg;
		String btn;
		if (flag) {
			msg = "提交成功！爆料还需等待小编审核~先去看看同步生成的帖子？";
			btn = "不了";
		} else {
			msg = "提交成功！请耐心等待小编审核~";
			btn = "知道了";
		}

		// The draft is deleted before the dialog, so it is already gone when either button finishes
		// the activity.
		mActivity.deleteDraft();

		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
				.setMessage(msg);
		if (flag) {
			dialog.setPositiveButton("好的", new SalePublishPositiveListener(this, result));
		}
		dialog.setNegativeButton(btn, new SalePublishNegativeListener(this));

		final AlertDialog alertDialog = dialog.create();
		// Taps outside the dialog cannot dismiss it, so it stays up until a button is used.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs on success and failure alike, so the loading dialog never stays up.
		mActivity.mLoadDialog.dismiss();
	}


	@Override
	public void onNetworkError(int statusCode, String msg) {
		super.onNetworkError(statusCode, msg);
		EventTracker.onEvent(mActivity, "sunye_baoliao_fail");
	}

}
