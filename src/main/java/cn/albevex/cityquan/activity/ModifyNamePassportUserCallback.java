/*
 * Receives the passport user-info reply for a name change; the AES key from the previous step is
 * passed to the ApiCallback base. A user bean goes to the activity's handleModifyResult. A null
 * bean, a server error or a network error each end by hiding the loading indicator, and the last
 * two run the base handling first.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ToastUtil;

class ModifyNamePassportUserCallback extends ApiCallback<PassportUserInfoBean> {

	/**
	 * The step that created this callback; the activity is reached through it.
	 */
	final ModifyNamePassportCallback parent;

	ModifyNamePassportUserCallback(final ModifyNamePassportCallback parent, final Context context,
								   final String aesKey, final Class<PassportUserInfoBean> beanClass) {
		super(context, aesKey, beanClass);
		this.parent = parent;
	}

	@Override
	public void onSuccess(final String tag, PassportUserInfoBean result) {
		// A null result shows a toast and hides loading, as onFinish is not overridden.
		if (result == null) {
			ToastUtil.showToast("Passport 获取用户数据失败。");
			parent.activity.hideLoading();
		} else {
			parent.activity.handleModifyResult(result);
		}
	}

	@Override
	public void onError(final String tag, final Result.ErrorMsg errorMsg) {
		super.onError(tag, errorMsg);
		parent.activity.hideLoading();
	}

	@Override
	public void onNetworkError(final int code, final String msg) {
		super.onNetworkError(code, msg);
		parent.activity.hideLoading();
	}
}
