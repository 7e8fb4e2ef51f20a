/*
 * Wraps one QQ SDK instance for logging in and for sharing to QQ and Qzone. Login goes through
 * loginListener, a LoginUiListener that stores the received token in the SDK and in accountStore
 * and reports to the optional LoginCallback. Each share builds a Bundle from a ShareContent, falls
 * back to a fixed logo URL when the picture is blank, and shows a loading dialog that
 * handleActivityResult dismisses. The hosting activity has to pass its onActivityResult data to
 * handleActivityResult so the SDK can deliver results to the listeners.
 */
package cn.albevex.cityquan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.ShareContent;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.prefs.OAuthInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 分享、登录封装，
 */
public class TencentShareLogin {
    public Tencent tencent;
    public static String appId = AppConfig.qqAppId;
    /**
     * Null when built with the single-argument constructor; LoginUiListener checks it before use.
     */
    LoginCallback loginCallback;
    Context context;
    OAuthInfo accountStore;
    private ShareCallback shareCallback;
    /**
     * Shared by every login call and reads this instance's fields, so it is created together with
     * it.
     */
    IUiListener loginListener = new LoginUiListener(this);
    private static String defaultImageUrl = AppConfig.shareLogoUrl;
    private LoadingDialog loadingDialog;

    public interface ShareCallback {

    }

    public interface LoginCallback {

        public void onLoginSuccess(JSONObject jsonObject);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is shown by the share methods; login does not show it, so this dismissal only
        // matters after a share.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    public TencentShareLogin(Context context) {
        this(context, null, null);
    }

    public TencentShareLogin(Context context, LoginCallback loginCallback) {
        this(context, loginCallback, null);
    }

    /**
     * context must be an Activity for login and sharing, because those methods cast it.
     */
    public TencentShareLogin(Context context, LoginCallback loginCallback,
                             ShareCallback shareCallback) {
        this.context = context;
        this.loginCallback = loginCallback;
        this.shareCallback = shareCallback;
        accountStore = OAuthInfo.getInstance(context);
        loadingDialog = new LoadingDialog(context);
        // The SDK instance is created with the application context.
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
    }

    public void loginOrLogout() {
        // Toggles: an invalid session starts a login with scope all, a valid one is logged out.
        if (!tencent.isSessionValid()) {
            tencent.login((Activity) context, "all", loginListener);
        } else {
            tencent.logout(context);
        }
    }

    public void shareToQQ(ShareContent shareContent) {
        Bundle params = new Bundle();
        // Type 1 carries title, summary and target URL; the image falls back to defaultImageUrl
        // when the picture URL is blank.
        params.putInt("req_type", 1);
        params.putString("title", shareContent.getTitle());
        params.putString("summary", shareContent.getContent());
        params.putString("targetUrl", shareContent.getURL());
        String path = StringUtils.isBlankOrNull(shareContent.getPicUrl()) ? defaultImageUrl
                : shareContent.getPicUrl();
        params.putString("imageUrl", path);
        params.putString("appName",
                context.getApplicationInfo().name);
        tencent.shareToQQ((Activity) context, params, new ShareUiListener());
        // Shown after the share call and kept up until handleActivityResult runs.
        loadingDialog.show();
        loadingDialog.setMessage("分享中..");
    }

    public void shareToQzone(ShareContent shareContent) {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // 标题
        params.putString("title", shareContent.getTitle());
        // 摘要
        params.putString("summary", shareContent.getContent());
        // 内容地址
        params.putString("targetUrl", shareContent.getURL());
        // 分享的图片, 以ArrayList<String>的类型传入,以便支持多张图片
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (!StringUtils.isBlankOrNull(shareContent.getPicUrl())) {
            imageUrls.add(shareContent.getPicUrl());
        } else {
            imageUrls.add(defaultImageUrl);
        }
        // Qzone takes the image as a list under imageUrl, which holds exactly one entry here.
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone((Activity) context, params, new ShareUiListener());
        loadingDialog.show();
        loadingDialog.setMessage("分享中..");
    }

    /**
     * A completed share posts an event through EventBusHelper and toasts; cancel and error only
     * toast, and the error toast shows the SDK code, message and detail.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            EventBusHelper.postEvent34();
            ToastUtil.showToast("分享成功");
        }

        @Override
        public void onCancel() {

            ToastUtil.showToast("取消分享");
        }

        @Override
        public void onError(UiError arg0) {
            ToastUtil.showToast("分享失败：" + arg0.errorCode + ", msg:"
                    + arg0.errorMessage + ", detail:" + arg0.errorDetail);
        }

    }
}
