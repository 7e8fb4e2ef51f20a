/*
 * Receives results from the WeChat SDK after a login authorisation or a share started elsewhere in
 * the app. onCreate and onNewIntent both pass the launching intent to an IWXAPI built from the app
 * id string, which calls back onResp; onReq does nothing. onResp branches on the error code and on
 * whether the response is a SendAuth. It shows a toast for each outcome other than a successful
 * authorisation, then finishes the activity, except when the response is null.
 */
package cn.albevex.cityquan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.prefs.OAuthInfo;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.WeChatShare;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent. onNewIntent reuses this instance, so it
        // relies on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_id));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery when the existing activity
        // is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    // A successful authorisation stores the current time in seconds, as a string,
                    // before passing the code to WeChatShare.handleAuthCode.
                    long authTimeStamp = System.currentTimeMillis() / 1000;
                    OAuthInfo.getInstance(this).setWxOauthTime(authTimeStamp + "");
                    final SendAuth.Resp response = (SendAuth.Resp) resp;
                    if(response != null){
                        WeChatShare.handleAuthCode(response.code);
                    }
                }else {
                    // Any other successful response type is treated as a share and announced by a
                    // broadcast with this action.
                    sendBroadcast(new Intent("cn.albevex.cityquan.wechat"));
                    ToastUtil.showToast("分享成功");
                }
                finish();
                break;
            // 发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    ToastUtil.showToast("您已取消授权");
                }else {
                    ToastUtil.showToast("取消分享");
                }
                finish();
                break;
            // 发送被拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    ToastUtil.showToast("授权拒绝");
                }else {
                    ToastUtil.showToast("分享拒绝");
                }
                finish();
                break;
            default:
                // All other error codes land here. An authorisation failure shows the same message
                // as ERR_USER_CANCEL.
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    ToastUtil.showToast("您已取消授权");
                }else {
                    ToastUtil.showToast("分享失败");
                }
                finish();
                break;
        }
    }
}
