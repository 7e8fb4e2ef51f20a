/*
 * Signs a user in, either with username and password through the passport service or through
 * WeChat, QQ or Weibo authorization. The password path runs submitLogin, then loginWithPassport,
 * which adds any verify code or captcha answer and hands the form to PassportManager.
 * handlePassportError, showGeetestDialog and syncPassportUser are the package-visible follow-up
 * steps of that flow. handleLoginResult is the common success step: it saves the user in
 * UserSession, posts session events and returns the user as the activity result. setupViews has to
 * run before any passport error is handled, because it creates passportCallback.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.RegisterGotoBean;
import cn.albevex.cityquan.bean.UserBean;
import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.common.token.TokenHelper;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.passport.GeetestBean;
import cn.albevex.cityquan.http.passport.GtDialog;
import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.CryptoUtil;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.HttpUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.TencentShareLogin;
import cn.albevex.cityquan.util.UtilsPrefs;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.util.WeChatShare;
import cn.albevex.cityquan.util.WeiboLoginHelper;
import cn.albevex.jssdk.bean.WebLoginMethodBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends SwipeActivity {

    EditText et_username, et_password;
    ImageView iv_wxlogin, iv_qqlogin, iv_wblogin, iv_back;
    TextView tv_register, tv_find_pwd, tv_agree, tv_policy;
    Button btn_login;
    LinearLayout ll_login, ll_qq, ll_weibo, ll_weichat;
    String username, password;

    /**
     * Web login request read from the args_web_login extra; it is handed back unchanged in the
     * result intent on success, and is null when the screen was opened without that extra.
     */
    private WebLoginMethodBean webLoginBean;

    String uid;
    String secret;
    String accessToken;
    String refreshToken;
    String authCode;
    String sessionKey;
    /**
     * Written onto the user as text by handleLoginResult; if nothing set it, the int default turns
     * into "0".
     */
    int loginType;
    String openId;
    /**
     * When non-empty, sent as verify_code; it takes precedence over geetestBean in
     * loginWithPassport.
     */
    String verifyCode;

    /**
     * Captcha result used by loginWithPassport only when verifyCode is empty; its challenge,
     * validate and seccode values go into the login form.
     */
    public GeetestBean geetestBean;

    /**
     * Created in setupViews, so it stays null until the views are bound.
     */
    public Handler handler;
    /**
     * Created in setupViews through initPassportCallback and handed to
     * PassportManager.checkNeedVerifyCode by handlePassportError.
     */
    public PassportManager.VerifyCodeCallback passportCallback;

    /**
     * Starts the LoginActivity_ subclass, because that subclass binds the view fields and then
     * triggers setupViews.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity_.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before any request method can show it.
        mLoadDialog = new LoadingDialog(this);

        // Paired with the unregister in onDestroy; while registered, onEvent(ItemTag) receives
        // posted ItemTag events.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("args_web_login")) {
            webLoginBean = (WebLoginMethodBean) getIntent().getSerializableExtra("args_web_login");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only tag index 20 is acted on, and it closes the screen; every other index is ignored.
     */
    public void onEvent(ItemTag tag) {
        switch (tag.index) {
            case 20:
                finish();
                break;
        }
    }

    /**
     * Runs from onViewChanged once every view field is bound. It starts the register-target
     * request, reshapes the social row when QQ login is off, creates the Handler and the passport
     * callback, and highlights the agreement texts.
     */
    public void setupViews() {
        fetchRegisterGoto();
        // With QQ login off, the QQ container is hidden and the weight sum becomes 3, and the
        // Weibo and WeChat containers each take weight 1.8 at full width.
        if (!MyApplication.isQQopen) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.8f;
            ll_login.setWeightSum(3);
            ll_qq.setVisibility(View.GONE);
            ll_weibo.setLayoutParams(lp);
            ll_weichat.setLayoutParams(lp);
        }
        handler = new Handler();
        initPassportCallback();
        // Offset 9 is the index of the opening 《 in the first string, and 1 is the index of 《 in
        // the second, so each highlight starts at the bracketed title.
        ViewUtil.highlightFrom("已阅读并同意示例站《用户协议》", 9, tv_agree);
        ViewUtil.highlightFrom("及《隐私政策》", 1, tv_policy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the social helpers first, because their SDK flows report back through this
        // activity; each helper exists only after its login button has been used.
        if (weiboHelper != null) {
            weiboHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (qqHelper != null) {
            qqHelper.handleActivityResult(requestCode, resultCode, data);
        }

        // Request 100 is the native RegisterActivity started by openRegister; a successful
        // registration closes the login screen as well.
        if (RESULT_OK == resultCode &&
                requestCode == 100) {
            finish();
        }

        // Request 110 is ImproveUserActivity started by handleLoginResult; the screen closes
        // whatever it returns, because RESULT_OK with the user was already set before it started.
        if (requestCode == 110) {
            finish();
        }

    }

    public void closeActivity() {
        finish();
    }

    public void openUserAgreement() {
        WebViewActivity.start(LoginActivity.this, ApiUrls.protocolUrl, "用户协议");
    }

    public void openPrivacyPolicy() {
        WebViewActivity.start(LoginActivity.this, ApiUrls.privacyPolicyUrl, "隐私政策");
    }

    /**
     * Both fields are trimmed. The username only has to be non-empty, while the password needs at
     * least 6 characters after trimming, so "12345" or six spaces gives the format toast and never
     * reaches loginWithPassport.
     */
    public void submitLogin() {
        username = et_username.getText().toString().trim();
        password = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            ToastUtil.showToast("用户名不能为空");
        } else if (!StringUtils.isEmpty(password) && password.length() >= 6) {
            loginWithPassport(username, password);
        } else {
            ToastUtil.showToast("密码格式错误");
        }
    }

    public void forgotPassword() {
        EventTracker.track(this, "login_Forgot_password");
        Intent intent = new Intent(this, ChangePasswordActivity_.class);
        startActivity(intent);
    }

    public void openRegister() {
        EventTracker.track(this, "login");

        // A reg_goto value of "1" in any case sends registration to the web page; any other value,
        // including none stored, opens the native RegisterActivity under request code 100.
        String reg_goto = PrivateSettings.getInstance(this).getString("reg_goto");
        if ("1".equalsIgnoreCase(reg_goto)) {
            Map<String, Object> map = new HashMap<>();
            // The query carries the platform id as color, plus a signature that RequestSigner adds
            // under the parameter name taken from TokenHelper.
            map.put("color", AppConfig.platformId);

            String paramName = TokenHelper.getModuleName(15);
            RequestSigner.addSignatureWithKey(map, paramName, 18);

            String url = HttpUtils.appendParams(ApiUrls.regStep1Url, map);
            WebViewActivity.start(LoginActivity.this, url, "用户注册", 2);
        } else {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity_.class);
            startActivityForResult(intent, 100);
        }
    }

    public void loginWeixin() {
        EventTracker.track(this, "login_wx");
        WeChatShare mWeChatShare = new WeChatShare(this, weixinListener);
        // When checkAvailable returns false, no auth request is sent and nothing else happens
        // here.
        boolean isOk = mWeChatShare.checkAvailable();
        if (isOk) {
            mWeChatShare.sendAuthRequest();
        }
    }

    public void loginQq() {
        EventTracker.track(this, "login_QQ");

        // Kept in a field so that onActivityResult can forward QQ results to this same instance.
        if (qqHelper == null)
            qqHelper = new TencentShareLogin(this, qqListener);

        qqHelper.loginOrLogout();
    }

    public void loginWeibo() {
        EventTracker.track(this, "login_wb");
        // Reused across taps for the same reason as qqHelper.
        if (weiboHelper == null) {
            weiboHelper = new WeiboLoginHelper(this);
        }

        weiboHelper.login(this, weiboListener);
    }

    private TencentShareLogin qqHelper;
    /**
     * Each listener is built once per activity and holds a reference to it, so callbacks reach
     * this instance.
     */
    private TencentShareLogin.LoginCallback qqListener = new QqLoginCallback(this);


    private WeChatShare.ResultCallback weixinListener = new WechatLoginCallback(this);


    private WeiboLoginHelper weiboHelper;
    private WeiboLoginHelper.OnWeiboLoginListener weiboListener = new WeiboLoginCallback(this);


    /**
     * Social-login success path; it is never treated as a passport login, so the
     * ImproveUserActivity step is skipped.
     */
    public void onLoginSuccess(UserInfoBean resInfoBean) {
        handleLoginResult(resInfoBean, false);
    }


    /**
     * A null bean only shows an error toast and leaves the screen open. Otherwise the bean is
     * tagged with the current loginType and openId, saved through UserSession, announced through
     * the three EventBusHelper posts, and set as the RESULT_OK data together with webLoginBean.
     */
    public void handleLoginResult(UserInfoBean userBean, boolean isPassport) {
        if (userBean == null) {
            ToastUtil.showToast("数据异常，请稍后再试");
        } else {
            EventTracker.track(LoginActivity.this, "login_success");
            userBean.setLoginType(loginType + "");
            userBean.setOpenId(openId);
            UserSession.saveUserInfo(this, userBean);
            EventBusHelper.postEvent10And14();
            EventBusHelper.postEvent30();
            EventBusHelper.postEvent32();

            ToastUtil.showToast("登录成功");
            Intent data = new Intent();
            data.putExtra("user", userBean);
            data.putExtra("args_web_login", webLoginBean);
            // The result is set before ImproveUserActivity may start, so the caller still gets the
            // user when this screen finishes after request 110.
            setResult(RESULT_OK, data);

            // Only a passport login whose is_rand is "1" in any case goes on to
            // ImproveUserActivity; every other success finishes at once.
            if (isPassport && "1".equalsIgnoreCase(userBean.getIs_rand())) {
                Intent intent = new Intent(LoginActivity.this, ImproveUserActivity_.class);
                startActivityForResult(intent, 110);
            } else {
                finish();
            }
        }
    }

    /**
     * The dialog is shown only when it is not already up, so a chained step does not reset it.
     * params is replaced by the signed map before queueing, and the reply is parsed as
     * UserInfoBean.
     */
    private void requestLogin(String url, Map<String, Object> params) {
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
            mLoadDialog.setMessage("登录中...");
        }
        params = RequestSigner.addSignedParams(params);
        ApiRequest request = new ApiRequest<>(this, url, params, UserInfoBean.class,
                new LoginUserInfoCallback(this, this));
        // Queued under getRequestTag(), the tag that every request in this screen uses.
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    //跳转注册
    private void fetchRegisterGoto() {
        // The empty map still goes through RequestSigner.buildUrl, which produces the request URL.
        HashMap<String, Object> param = new HashMap<>();
        String url = RequestSigner.buildUrl(ApiUrls.registerGotoUrl(), param);
        ApiRequest request = new ApiRequest<>(this, url, RegisterGotoBean.class,
                new RegisterGotoCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    /**
     * Must run before handlePassportError is used, because that method passes passportCallback on.
     */
    private void initPassportCallback() {
        passportCallback = new LoginVerifyCodeListener(this);
    }

    /**
     * Builds the passport form from the username, the password after CryptoUtil.encrypt, and
     * operation login. A typed verify code wins over a captcha result, and with neither no
     * verification fields are sent. The form then goes to PassportManager.loadAesKeyAsync with a
     * callback that keeps the username.
     */
    void loginWithPassport(String username, String password) {
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
            mLoadDialog.setMessage("登录中...");
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("username", username);
        parmas.put("password", CryptoUtil.encrypt(password));
        parmas.put("operation", "login");

        if (!TextUtils.isEmpty(verifyCode)) {
            parmas.put("verify_code", verifyCode);
        } else if (geetestBean != null) {
            parmas.put("geetest_challenge", geetestBean.getChallenge());
            parmas.put("geetest_validate", geetestBean.getValidate());
            parmas.put("geetest_seccode", geetestBean.getSeccode());
        }

        PassportManager.loadAesKeyAsync(this, parmas, new LoginAesKeyCallback(this, username));
    }

    /**
     * Stores the passport profile as JSON both in UtilsPrefs under passport_information and in the
     * UserSession. It then requests the app user with the passport uid, sent as uid and
     * friend_uid, and the app auth token as hash. The reply goes to LoginUserCallback together
     * with the passport bean and loginType.
     */
    void syncPassportUser(PassportUserInfoBean resInfoBean, String loginType) {
        Log.e("LoginActivity", "Passport登录成功，开始同步信息");

        UtilsPrefs.putString(this, "passport_information", resInfoBean.toJson());
        UserSession session = UserSession.getInstance(this);
        session.setPassportUserInfo(resInfoBean.toJson());

        Map<String, Object> map = new HashMap<>();
        map.put("uid", resInfoBean.uid);
        map.put("hash", resInfoBean.app_auth_token);
        map.put("friend_uid", resInfoBean.uid);

        String url = RequestSigner.buildUrl(ApiUrls.userInfoUrl(), map);
        ApiRequest request = new ApiRequest<>(this, url, UserBean.class,
                new LoginUserCallback(this, this, resInfoBean, loginType));

        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    /**
     * Only errno 1022022, 1022036, 1022067 and 1022068 make it ask PassportManager whether a
     * verify code is needed; any other error is ignored here.
     */
    void handlePassportError(Result.ErrorMsg error, String username) {
        if (error.getErrno() == 1022022 ||
                error.getErrno() == 1022036 ||
                error.getErrno() == 1022067 ||
                error.getErrno() == 1022068) {
            PassportManager.checkNeedVerifyCode(this, passportCallback, username, "", error.getErrno(), getRequestTag());
        }
    }

    /**
     * A social account the passport does not know yet (errno -30): its registration page opens in
     * the web screen with the account's params in the query.
     */
    void gotoBindActivity(String url, Map<String, Object> params) {
        WebViewActivity.start(this, HttpUtils.appendParams(url, params), "用户注册", 2);
    }

    /**
     * Opens the captcha dialog with debug off; its result listener and its dismiss listener both
     * hold this activity.
     */
    void showGeetestDialog(VerifyCodeBean vcb) {
        GtDialog dialog = new GtDialog(this, vcb);
        dialog.setDebug(false);
        dialog.setListener(new GeetestResultListener(this));
        dialog.setOnDismissListener(new LoginDismissListener(this));
        dialog.show();
    }

}
