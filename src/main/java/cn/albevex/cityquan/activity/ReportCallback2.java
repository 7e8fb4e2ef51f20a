/*
 * Callback for a report sent from PostsChatReportListener. Success shows a "举报成功!" toast. Errors
 * only run the base handlers. onFinish dismisses the owner activity's load dialog after the base
 * finish runs.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.ReportBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class ReportCallback2 extends HttpCallback<ReportBean> {

    final PostsChatReportListener owner;

    ReportCallback2(PostsChatReportListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onNetworkError(int type, String msg) {
        super.onNetworkError(type, msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is dismissed without an isShowing check, after the base onFinish has run.
        owner.activity.mLoadDialog.dismiss();
    }

    @Override
    protected void onError(String error_type, Result.ErrorMsg error_msg) {
        super.onError(error_type, error_msg);
    }

    @Override
    protected void onSuccess(String laneTab, ReportBean data) {
        super.onSuccess(laneTab, data);

        cn.albevex.cityquan.util.ToastUtil.showToast("举报成功!");
    }
}
