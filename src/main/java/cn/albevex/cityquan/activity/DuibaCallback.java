/*
 * Fetches a page address and shows it in the supplied WebView when there is one, or otherwise
 * through DuibaActivity using the second context. The loading dialog, if one was given, is closed
 * in onFinish.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.DuibaDataBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.util.ToastUtil;

final class DuibaCallback extends HttpCallback<DuibaDataBean> {
    final WebView webView;
    final Context context2;
    final LoadingDialog loadDialog;

    DuibaCallback(Context context, WebView webView, Context context2,
                  LoadingDialog loadDialog) {
        super(context);
        this.webView = webView;
        this.context2 = context2;
        this.loadDialog = loadDialog;
    }

    @Override
    protected void onSuccess(String tag, DuibaDataBean result) {
        super.onSuccess(tag, result);
        // A null result or an empty URL shows the server-error toast and opens nothing.
        if (result == null || TextUtils.isEmpty(result.getUrl())) {
            ToastUtil.showToastResource(R.string.server_error);
        } else {
            if (webView != null) {
                webView.loadUrl(result.getUrl());
            } else {
                // The flag is true when context2 is the restricted context Android hands to
                // broadcast receivers, detected by its class name.
                DuibaActivity.openUrlWithFlags(context2, result.getUrl(),
                        context2.getClass().getName().contains("ReceiverRestrictedContext"));
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The null check lets callers pass no dialog at all.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }
}
