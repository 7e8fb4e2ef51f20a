/*
 * Handles the result of the passport verification-code check during a password change, and opens a
 * verification dialog only when the result says verification is needed.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;
import cn.albevex.cityquan.http.passport.VerifyCodeDialog;

class ChangePasswordVerifyCallback implements PassportManager.VerifyCodeCallback {

	final ChangePasswordActivity activity;

	ChangePasswordVerifyCallback(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVerifyCodeResult(VerifyCodeBean bean) {
		if (bean == null || !"true".equalsIgnoreCase(bean.getNeedVerify())) // 不需要验证
			return;

		// Type "1" builds a VerifyCodeDialog with the activity's phone and country code, type "2"
		// hands off to showGeetestDialog, and any other type does nothing.
		if ("1".equals(bean.getVerifyType())) {
			new VerifyCodeDialog(activity, this, new PassportLoginCallback(this), 
				activity.phone, activity.countryCode, bean);
		} else if ("2".equals(bean.getVerifyType())) {
			activity.showGeetestDialog(bean);
		}
	}

}
