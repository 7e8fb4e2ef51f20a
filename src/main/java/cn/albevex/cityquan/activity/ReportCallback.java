/*
 * Handles a report result for PostDetailActivity. Success shows a report-succeeded toast, errors
 * fall through to HttpCallback's default handling, and onFinish dismisses the activity's load
 * dialog.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.ReportBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.ToastUtil;

class ReportCallback extends HttpCallback<ReportBean> {
    final PostDetailActivity activity;

    ReportCallback(PostDetailActivity activity,
                   Context paramContext) {
        super(paramContext);
        this.activity = activity;
    }

    @Override
    protected void onNetworkError(int httpStatus, String message) {

        super.onNetworkError(httpStatus, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismisses the shared mLoadDialog after the base finish handling, whatever the outcome,
        // so the reporting message never stays on screen.
        activity.mLoadDialog.dismiss();
    }

    @Override
    protected void onError(String paramString, Result.ErrorMsg msg) {
        super.onError(paramString, msg);
    }

    @Override
    protected void onSuccess(String message, ReportBean data) {
        super.onSuccess(message, data);
        ToastUtil.showToast("举报成功!");
    }


}
