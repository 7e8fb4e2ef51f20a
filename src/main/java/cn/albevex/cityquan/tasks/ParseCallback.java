/*
 * Routes a clicked link once the parse API answers. Network failures and API errors fall back to
 * opening a web page through UrlClickSpan.openUrl. A parsed result picks a native screen by
 * urltype, hands login-only links to verifyLoginAndOpen, or opens the page for any other type.
 * Paths that reach openUrl or verifyLoginAndOpen return early, since those calls take over the
 * dialog; the rest close it at the end.
 */
package cn.albevex.cityquan.tasks;

import android.content.Context;

import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.activity.SaleDetailActivity;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.StringUtils;

class ParseCallback extends HttpCallback<MessageTagHandler.ParseBean> {
    final MessageTagHandler.UrlClickSpan urlSpan;
    final String url;
    final LoadingDialog dialog;

    ParseCallback(MessageTagHandler.UrlClickSpan urlSpan, Context context, String url, LoadingDialog dialog) {
        super(context);
        this.urlSpan = urlSpan;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    protected void onNetworkError(int resId, String msg) {

        // No base handler is called here; the link still opens as a web page after the http prefix
        // is added.
        String new_url = StringUtils.addHttpPrefix(url);
        urlSpan.openUrl(new_url,dialog);
    }

    @Override
    protected void onError(String requestTag, Result.ErrorMsg msg) {
        String new_url = StringUtils.addHttpPrefix(url);

        // A non-blank error message is itself used as the address to open; a null or blank one
        // falls back to the prefixed clicked URL.
        String moUrl = (msg != null && !StringUtils.isBlankOrNull(msg.getMsg())) ? msg.getMsg() : new_url;

        urlSpan.openUrl(moUrl,dialog);
    }

    @Override
    protected void onSuccess(String requestTag, MessageTagHandler.ParseBean mbean) {
        super.onSuccess(requestTag, mbean);

        if (mbean != null) {

            if ("2".equals(mbean.getUrltype())) {
                CirclePostsListActivity.launchWithFup(urlSpan.context, mbean.getFid(), mbean.getSite(), mbean.getFup());
            } else if ("1".equals(mbean.getUrltype())) {
                PostDetailActivity.startWithJumpPid(urlSpan.context, mbean.getTid(), mbean.getSite(), mbean.getPid());
            } else if ("3".equals(mbean.getUrltype())) {//需要登录的
                // The raw URL is passed on, because CodeCallback adds the prefix when it builds
                // the final address.
                urlSpan.verifyLoginAndOpen(url, dialog);
                return;
            } else if ("4".equals(mbean.getUrltype())) {
                SaleDetailActivity.startWithPush(urlSpan.context, mbean.getTid(), mbean.getPid(), null);
            } else {
                urlSpan.openUrl(StringUtils.addHttpPrefix(url), dialog);
                return;
            }
        }
        // Reached after a native screen has started or when mbean is null; in both cases nothing
        // else closes the dialog.
        dialog.dismiss();
    }

}
