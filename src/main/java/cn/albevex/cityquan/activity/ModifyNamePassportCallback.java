/*
 * Runs once the AES key and request parameters for a name change are ready. It builds a passport
 * request and queues it under the activity's request tag. The key goes to
 * ModifyNamePassportUserCallback, which handles the reply. A missing key bean or missing params
 * stops the flow and hides the loading indicator.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.AesKeyBean;
import cn.albevex.cityquan.http.passport.AesKeyCallback;
import cn.albevex.cityquan.http.passport.PassportReqBean;
import cn.albevex.cityquan.http.passport.PassportRequest;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.util.RequestUtils;

class ModifyNamePassportCallback extends AesKeyCallback {

	final ModifyNameActivity activity;

	ModifyNamePassportCallback(final ModifyNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAesKeyLoadedWithParams(final AesKeyBean bean, final String params) {
		if (bean == null || params == null) {
			activity.hideLoading();
			return;
		}
		String aesKey = bean.getKey();
		// appendClientType adds the client type to the base address before the request is built.
		String url = RequestUtils.appendClientType("https://passport.service.example/appindex/index");
		PassportRequest<PassportReqBean> request =
			new PassportRequest<>(url, params, PassportReqBean.class,
				new ModifyNamePassportUserCallback(this, activity, aesKey, PassportUserInfoBean.class));
		RequestManager.getInstance(activity).addToRequestQueue(request, activity.getRequestTag());
	}
}
