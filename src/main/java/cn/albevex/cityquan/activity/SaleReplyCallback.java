/*
 * Handles the server reply to posting from the reply screen: on success it deletes the draft and
 * closes the screen with the reply bean, and onFinish hides the loading dialog.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.SaleReplyBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class SaleReplyCallback extends HttpCallback<SaleReplyBean> {

	SaleReplyCallback(final SaleReplyActivity activity, Context ctx) {
		super(ctx);
		mActivity = activity;
	}

	final SaleReplyActivity mActivity;

	@Override
	protected void onSuccess(String info, SaleReplyBean result) {
		super.onSuccess(info, result);
		// The draft is deleted before the screen closes with the reply.
		mActivity.deleteDraft();
		mActivity.finishWithReply(result);
	}

	@Override
	public void onFinish() {
		// The dialog is dismissed before the base onFinish runs, the reverse of the order in the
		// publish callback.
		mActivity.mLoadDialog.dismiss();
		super.onFinish();
	}

	/**
	 * Both error overrides only delegate to the base class, so nothing here closes the screen or
	 * deletes the draft on failure.
	 */
	@Override
	protected void onError(String info, Result.ErrorMsg msg) {
		super.onError(info, msg);
	}

	@Override
	protected void onNetworkError(int statusCode, String msg) {
		super.onNetworkError(statusCode, msg);
	}

}
