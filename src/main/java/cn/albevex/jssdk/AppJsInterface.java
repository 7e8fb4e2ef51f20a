/*
 * Connects a WebView page to native code. appendTo exposes this object to page scripts, whose
 * calls reach invocation. invocation checks the function name against the stored page URL through
 * HostUtil, answers the function for its version, then passes the call to an optional listener.
 * Replies run a javascript: URL that calls the callback name the page supplied. Subclasses fill
 * uid, deviceId and channel in initFetchDeviceID and react through the sync and reminder hooks.
 */
package cn.albevex.jssdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.bean.DeviceModeBean;
import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.jssdk.bean.SyncStateBean;
import cn.albevex.jssdk.hostaction.HostUtil;
import cn.albevex.jssdk.preferences.Preferences;
import cn.albevex.jssdk.util.ApplicationUtil;
import cn.albevex.jssdk.util.PermissionUtil;
import cn.albevex.jssdk.util.RemindUtil;
import cn.albevex.jssdk.util.SyncStateUtil;

import com.google.gson.Gson;

import org.json.JSONException;

/**
 * JS接口
 */

public class AppJsInterface {
    public static final String TAG = "AppJsInterface";
    protected String mJsClassName = "";

    protected Context mContext;
    protected Handler mHandler;
    protected String uid = "";
    protected String deviceId = "";
    protected String channel = "";
    protected String loadUrl;

    protected DeviceModeBean deviceModeBean;
    protected WebView mWebView;

    public AppJsInterface(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // Page scripts reach this object under this name once appendTo registers it.
        mJsClassName = "MMAPP";
    }

    public interface InvocationCallBack {
        void invocation(String version, String functionName, String params, String callbackName);
    }

    /**
     * Holds a single listener; each addInvocationCallBack call replaces the previous one.
     */
    InvocationCallBack invocationCallBack;

    /**
     * 添加JS回调
     *
     * @param invocationCallBack
     */
    public void addInvocationCallBack(InvocationCallBack invocationCallBack) {
        this.invocationCallBack = invocationCallBack;
    }

    /**
     * 添加js调用实例到webview
     *
     * @param webView
     */
    public void appendTo(WebView webView) {
        // Kept because every reply is sent through this view, so appendTo must run before any call
        // is answered.
        mWebView = webView;
        webView.addJavascriptInterface(this, mJsClassName);
    }

    public void loadUrl(String loadUrl) {
        // checkSafety receives this value, and it stays null until this method is called.
        this.loadUrl = loadUrl;
    }

    private void setFetchDeviceID() {
        // Runs the subclass hook first so that uid, deviceId and channel are filled before they
        // are copied.
        initFetchDeviceID();
        deviceModeBean = new DeviceModeBean();
        DeviceModeBean.DeviceInfo deviceInfo = new DeviceModeBean.DeviceInfo();
        if (!TextUtils.isEmpty(uid)) {
            deviceInfo.uid = uid;
        } else deviceInfo.uid = "0";
        deviceInfo.deviceID = deviceId;
        deviceInfo.imei = ApplicationUtil.getInstance(mContext).getIMEI();
        deviceInfo.channel = channel;
        deviceModeBean.code = 0;
        deviceModeBean.data = deviceInfo;
    }

    @JavascriptInterface
    public void invocation(String functionName, String version, String callback, String params) {
        try {
            if (HostUtil.checkSafety(functionName, loadUrl)) {
                handlerResult(version, functionName, params, callback);
                if (invocationCallBack != null) {
                    invocationCallBack.invocation(version, functionName, params, callback);
                }
            } else Log.i("jssdk", "illegal funtion");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initFetchDeviceID() {

    }

    /**
     * The version picks the set of functions. An unknown version or function does nothing, so
     * "fetchDeviceID" sent with "1.1.0" gets no reply.
     */
    protected void handlerResult(String version, String functionName, String params, String callback) throws JSONException {
        if ("1.0.0".equals(version)) {
            switch (functionName) {
                case "fetchDeviceID":
                    setFetchDeviceID();
                    if (deviceModeBean != null) {
                        final String jsonString = new Gson().toJson(deviceModeBean);
                        // JavascriptInterface methods run on a background thread, but WebView
                        // calls must be made on the main thread.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // A callback named onId produces
                                // javascript:onId({"code":0,"data":{...}}).
                                mWebView.loadUrl("javascript:" + callback + "(" + jsonString + ")");
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else if ("1.1.0".equals(version)) {
            switch (functionName) {
                case "syncState":
                    // Gson returns null for null or empty params, and in that case no sync happens
                    // and no reply is sent.
                    SyncStateBean syncStateBean = new Gson().fromJson(params, SyncStateBean.class);
                    if (syncStateBean != null) {
                        getSyncState(syncStateBean);
                        SyncStateUtil.callData(mWebView, callback);
                    }
                    break;
                case "getReminding":
                    RemindUtil.getRemindind(mContext, params, callback, mWebView);
                    break;
                case "setReminding":
                    RemindingBean remindingBean = new Gson().fromJson(params, RemindingBean.class);
                    if (PermissionUtil.isNotificationEnabled(mContext)) {
                        // Stores the switch under the key "remindId_" plus the id, for example
                        // "remindId_5" for id 5. It then replies and calls the subclass hook.
                        Preferences.getInstance(mContext).setIntValue("remindId_" + remindingBean.id, remindingBean.switchState);
                        RemindUtil.getRemindind(remindingBean.id, remindingBean.switchState, callback, mWebView);
                        setReminding(remindingBean);
                    } else {
                        // Without notification permission nothing is stored, and the reply reports
                        // state 0 with the extra -2 argument.
                        RemindUtil.getRemindind(remindingBean.id, 0, callback, -2, mWebView);
                    }
                    break;
                case "openNotification":
                    RemindUtil.openNotification(mContext, callback, mWebView);
                    break;
            }
        }
    }

    /**
     * 提醒状态保存后调用，供子类处理
     *
     * @param remindingBean 提醒设置
     */
    protected void setReminding(RemindingBean remindingBean) {

    }

    /**
     * 数据同步
     *
     * @param syncStateBean 同步的数据
     */
    protected void getSyncState(SyncStateBean syncStateBean) {

    }
}
