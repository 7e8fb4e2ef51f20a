/*
 * Finishes the login-required link path: it receives the sign-on code requested by
 * UrlClickSpan.verifyLoginAndOpen, appends it to the clicked URL and opens the result through
 * UrlClickSpan.openUrl. The LoadingDialog shown when the link was tapped travels with this
 * callback. Every path either passes the dialog on to openUrl or dismisses it here.
 */
package cn.albevex.cityquan.tasks;

import android.content.Context;

import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.CodeBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.AppInfoUtil;
import cn.albevex.cityquan.util.StringUtils;

class CodeCallback extends HttpCallback<CodeBean> {
    final MessageTagHandler.UrlClickSpan renderer;
    final String url;
    final LoadingDialog dialog;

    CodeCallback(MessageTagHandler.UrlClickSpan renderer, Context context, String url, LoadingDialog dialog) {
        super(context);
        this.renderer = renderer;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    protected void onSuccess(String requestTag, CodeBean bean) {
        super.onSuccess(requestTag, bean);

        // A null bean means no code came back, so nothing is opened and only the dialog is closed.
        if (bean != null) {
            // The separator is chosen by checking the raw url for ?, before the http prefix is
            // added. A URL ending in ?a=1 gets &hashcode=H; one with no query string gets
            // ?hashcode=H.
            String newUrl = StringUtils.addHttpPrefix(url) + (url.contains("?") ? "&" : "?") + "hashcode=" + bean.getHashcode();
            // App parameters are appended exactly as returned, with no separator added here.
            newUrl = newUrl + AppInfoUtil.getAppParams(MyApplication.getAppContext());
            renderer.openUrl(newUrl, dialog);
        }else dialog.dismiss();
    }

    @Override
    protected void onError(String requestTag, Result.ErrorMsg msg) {
        super.onError(requestTag, msg);
        // Error paths call the base handler first and then close the dialog; no page is opened.
        dialog.dismiss();
    }

    @Override
    protected void onNetworkError(int resId, String msg) {
        super.onNetworkError(resId, msg);
        dialog.dismiss();
    }
}
