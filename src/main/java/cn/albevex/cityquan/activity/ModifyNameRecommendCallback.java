/*
 * HTTP callback for recommended user names. A success passes the bean, which may be null, together
 * with the refresh flag to the activity's handleRecommendResult. Errors get only the base class
 * handling, and onFinish hides the loading indicator.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.RecommendNameBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class ModifyNameRecommendCallback extends HttpCallback<RecommendNameBean> {

	final ModifyNameActivity activity;
	/**
	 * Passed unchanged to handleRecommendResult along with the result.
	 */
	final boolean refresh;

	ModifyNameRecommendCallback(final ModifyNameActivity activity, final Context context, final boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected void onError(final String tag, final Result.ErrorMsg errorMsg) {
		super.onError(tag, errorMsg);
	}

	@Override
	protected void onNetworkError(final int code, final String msg) {
		super.onNetworkError(code, msg);
	}

	@Override
	protected void onSuccess(final String tag, final RecommendNameBean result) {
		super.onSuccess(tag, result);
		activity.handleRecommendResult(result, refresh);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs on every outcome, so loading is always hidden.
		activity.hideLoading();
	}
}
