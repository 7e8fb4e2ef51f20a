/*
 * Response handler for action-report requests that parses the result as a BaseBean and ignores
 * both network failures and server errors, so a failed report has no visible effect.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

final class ActionReportCallback extends HttpCallback<BaseBean> {
	ActionReportCallback(Context context) {
		super(context);
	}

    @Override
    protected void onNetworkError(int code, String reason) {
    }

	@Override
	protected void onError(String message, Result.ErrorMsg errorMsg) {
		// noop
	}
}
