/*
 * Reports a named user action to the config endpoint. sendAction collects device, channel,
 * session, city and version fields and derives a token from them. It appends everything to
 * ApiUrls.configUrl and queues the request with a callback that ignores failures. The static
 * strings are the action names callers pass.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.common.token.TokenHelper;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.prefs.PrivateSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报会员行为
 */
public class UserActionReporter {

    /**
     * Action names sent as the action parameter.
     */
    public static String actionOpenClient = "BM_ACTION_OPENCLIENT";
    public static String actionChangeInfo = "BM_ACTION_CHANGEINFO";
    public static String actionChangeUser = "BM_ACTION_CHANGEUSER";
    public static String actionLogin = "BM_ACTION_LOGIN";
    public static String actionLogout = "BM_ACTION_LOGOUT";
    public static String actionQqLogin = "BM_ACTION_QQLOGIN";
    public static String actionSinaLogin = "BM_ACTION_SINALOGIN";
    public static String actionWeixinLogin = "BM_ACTION_WEIXINLOGIN";
    public static String actionRegistered = "BM_ACTION_REGISTERED";
    public static String actionShutdown = "BM_ACTION_SHUTDOWN";
    public static String actionSwitchMode = "BM_ACTION_SWITCHMODE";

    public static void sendAction(Context context, String action) {
        // A null context sends nothing; unlike CreditNotifier.submitAction, no uid check is made.
        if (context != null) {
            UserSession session = UserSession.getInstance(context);
            Map<String, String> httpParams = new HashMap<String, String>();

            AppSettingsProvider settings = AppSettingsProvider.getInstance(MyApplication.getAppContext());
            httpParams.put("mobileID", settings.getMobileId());

            // The settings instance is obtained before the static getServerTime call reads the
            // server time.
            PrivateSettings.getInstance(context);
            httpParams.put("t", "" + PrivateSettings.getServerTime(context));
            // platform is sent as the fixed value 2.
            httpParams.put("platform", "2");
            httpParams.put("channel", MyApplication.platform_id);
            httpParams.put("uid", session.getUid());
            httpParams.put("action", action);

            httpParams.put("city", AppConfig.getDefaultCity().getCityName());

            httpParams.put("version", "" + AppVersionUtil.getVersionCode(context));
            httpParams.put("mac", DeviceInfo.getInstance(context).getMacAddress());
            httpParams.put("district", session.getDistrict());
            httpParams.put("sex", session.getSex());
            httpParams.put("siteflag", AppConfig.getDefaultCity().getName());

            // The token is computed before it is put into the map, so it covers every other field
            // but not itself; its input is filtered by RequestSigner.removeEmptyParams.
            String token = TokenHelper.generateToken(RequestSigner.removeEmptyParams(httpParams), 0, 19);
            httpParams.put("token", token);

            // All fields, token included, are appended as query parameters.
            String url = HttpUtils.appendParams(ApiUrls.configUrl, httpParams);

            ApiRequest<BaseBean> request = new ApiRequest<>(context, url, BaseBean.class, new ActionReportCallback(
                    context));
            RequestManager.getInstance(context).addToRequestQueue(request,
                    System.currentTimeMillis());
        }
    }
}
