/*
 * Handles the reply to an upload-token request. Tokens are paired with files by position, and each
 * file bean gets its key, token and upload_api before the listener receives that same list. A
 * missing body, a count mismatch, a server error or a network error all end in onTokenError.
 * onFinish closes the loading dialog when one was shown.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.Context;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.bean.UploadMultiToken;
import cn.albevex.cityquan.bean.UploadToken;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.List;

class UploadTokenCallback extends HttpCallback<UploadMultiToken> {

	final List files;
	final UploadTokenRequester outer;
	final boolean showLoading;

	UploadTokenCallback(UploadTokenRequester outer, Context context, List files, boolean showLoading) {
		super(context);
		this.outer = outer;
		this.files = files;
		this.showLoading = showLoading;
	}

	@Override
	protected void onSuccess(String response, UploadMultiToken data) {
		// Needs exactly one token per file. For example, 3 files with 2 tokens reports an error
		// and changes no bean.
		if (data == null || data.list == null || files.size() != data.list.size()) {
			outer.listener.onTokenError();
			return;
		}
		List<UploadToken> ats = data.list;
		for (int i = 0; i < ats.size(); i++) {
			UploadToken at = ats.get(i);
			UploadFileBean entity = (UploadFileBean) files.get(i);
			// A null token, null args or null file leaves that bean unchanged but does not stop
			// the others.
			if (at == null || at.args == null || entity == null) {
				continue;
			}
			entity.setKey(at.args.key);
			entity.setToken(at.args.token);
			entity.setUpload_api(at.upload_api);
		}
		if (outer.listener != null) {
			// The listener gets the caller's own list, now updated in place.
			outer.listener.onTokensReady(files);
		}
		super.onSuccess(response, data);
	}

	@Override
	protected void onNetworkError(int code, String message) {
		super.onNetworkError(code, message);
		if (outer.listener != null) {
			outer.listener.onTokenError();
		}
	}

	@Override
	protected void onError(String response, Result.ErrorMsg msg) {
		super.onError(response, msg);
		if (outer.listener != null) {
			outer.listener.onTokenError();
		}
	}

	@Override
	public void onFinish() {
		// showLoading says whether loadingDialog was created for this request, so it is checked
		// before the dialog is touched.
		if (showLoading && outer.loadingDialog.isShowing()) {
			outer.loadingDialog.dismiss();
		}
		super.onFinish();
	}
}
