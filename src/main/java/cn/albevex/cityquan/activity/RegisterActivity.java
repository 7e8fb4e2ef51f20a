/*
 * Runs phone-number registration: validates the inputs, requests an SMS code through
 * PassportManager, checks that code, then submits the account and saves the returned user. Two
 * countdowns share this activity. CountdownTask runs on a background thread, lowers countdownLeft
 * once a second and posts to uiHandler. CountdownHandler re-enables the register button a few
 * seconds after the user returns from the SMS app. The code-request time and phone are kept in
 * PrivateSettings, so initViews can resume a running countdown. onCreate must set prefsStore
 * before initViews reads it.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.bean.UserBean;
import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.passport.GeetestBean;
import cn.albevex.cityquan.http.passport.GtDialog;
import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.CryptoUtil;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.UtilsPrefs;
import cn.albevex.cityquan.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机注册
 */

public class RegisterActivity extends SwipeActivity {
    EditText phoneInput;
    EditText countryCodeInput;
    EditText codeInput;
    EditText userNameInput;
    EditText passwordInput;

    Button registerButton;
    Button getCodeButton;
    TextView privacyText;
    TextView loginText;
    TextView agreementText;
    ImageView backIcon;
    ImageView qqLoginIcon;
    ImageView weiboLoginIcon;
    ImageView wxLoginIcon;

    String phone;
    private String userName;
    private String password;
    private String smsCode;

    private PrivateSettings prefsStore;

    /**
     * Built by initSendCallback from initViews and passed into each code request, so it is null
     * until the views are set up.
     */
    public PassportManager.VerifyCodeCallback sendCodeCallback;//发送验证码网络请求后的回调
    public GeetestBean geetestBean;//极验bean
    /**
     * Minimum gap between code requests. The countdown is compared against this value both here
     * and after a restart.
     */
    private int codeWaitSeconds = 60;
    String getCodeText = "获取验证码";
    /**
     * Seconds still to wait. It is written by the background CountdownTask and by resetCountdown
     * on the UI thread, and is not synchronized.
     */
    long countdownLeft = 0;
    /**
     * Loop flag for CountdownTask. Once onDestroy clears it, no new countdown thread runs again in
     * this instance.
     */
    private boolean countdownRunning = true;
    String areaCode = "0086";
    String countryCodeName;
    final Handler uiHandler = new RegisterCountdownHandler(this);
    /**
     * Set by openSmsApp and consumed by onStart, so only the first return after launching the SMS
     * app locks the register button.
     */
    private boolean waitingForSmsApp = false;
    private Handler countdownHandler = null;
    /**
     * If this matches the entered phone, the next tap opens the SMS app with smsNumber and smsBody
     * instead of requesting another code.
     */
    String lastSentPhone = null;
    private String smsNumber;
    private String smsBody;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsStore = PrivateSettings.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        // Both handlers are cleared so that no delayed message touches views after destruction.
        // Clearing countdownRunning also ends the background loop within about a second.
        if (countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages(null);
        }
        uiHandler.removeCallbacksAndMessages(null);
        this.countdownRunning = false;
        super.onDestroy();
    }

    public void onPhoneNext() {
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号码格式错误");
            return;
        }

        // A different or first-time number always goes through sendVerifyCode. The same number
        // reuses the stored SMS target.
        if (null != lastSentPhone && lastSentPhone.equals(phone)) {
            openSmsApp(smsNumber, smsBody);
        } else {
            sendVerifyCode();
        }
    }


    public void onRegisterClick() {
        EventTracker.onEvent(this, "register");
        phone = phoneInput.getText().toString().trim();
        userName = userNameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        smsCode=codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号码格式错误");
            return;
        }

        // Checks run in screen order and stop at the first failure, so only one toast is shown per
        // tap.
        if (StringUtils.isBlankOrNull(smsCode)) {
            ToastUtil.showToast("手机验证码不能为空");
            return;
        }

        if (StringUtils.isBlankOrNull(userName)) {
            ToastUtil.showToast("输入用户名格式错误");
            return;
        }

        // The password must be non-blank, contain no Chinese characters and have at least 6
        // characters after trimming. For example, "abc12" fails on length.
        if (StringUtils.isBlankOrNull(password) || StringUtils.containsChinese(password) || password.length() < 6) {
            ToastUtil.showToast("输入密码格式错误");
            return;
        }

        // Registration does not start here. The code is verified first, and the callback of that
        // request continues the flow.
        checkSmsCode();
    }

    public void onLoginClick() {
        EventTracker.onEvent(this, "register_login");
        startActivity(new Intent(this, LoginActivity_.class));
        finish();
    }

    public void initViews() {
        countryCodeInput.setEnabled(false);
        getCodeButton.setText(getCodeText);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Restores a countdown that was still running when the page was last closed. A stored time
        // of 0 means no pending request, so diff becomes 60 and no countdown starts.
        long prevCodeTime = prefsStore.getLong("reg_code_time");
        long now = prefsStore.getServerTime(this);
        long diff = (prevCodeTime == 0) ? codeWaitSeconds : (now - prevCodeTime);
        // The difference is compared directly with codeWaitSeconds. For example, a stored time of
        // 1000 and a now of 1020 give a diff of 20, so countdownLeft becomes 40. A diff of 0 or
        // less, or of 60 or more, leaves the button idle.
        if (diff < codeWaitSeconds && diff > 0) {
            countdownLeft = codeWaitSeconds - diff;
            new Thread(new CountdownTask()).start();
            // The phone is restored only together with the countdown, so the resumed wait belongs
            // to the number shown.
            String savedPhone = prefsStore.getString("reg_phone");
            phoneInput.setText(savedPhone);
        }
        initSendCallback();

        // The numbers are passed to ViewUtil.highlightFrom as start offsets into each string.
        ViewUtil.highlightFrom("已阅读并同意示例站《用户协议》", 9, agreementText);
        ViewUtil.highlightFrom("及《隐私政策》", 1, privacyText);
    }

    public void onAgreementClick() {
        WebViewActivity.start(this, ApiUrls.protocolUrl, "用户协议");
    }

    public void onPolicyClick() {
        WebViewActivity.start(this, ApiUrls.privacyPolicyUrl, "隐私政策");
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Clearing the stored time stops initViews from resuming a countdown. Sending what=1 with
     * countdownLeft at 0 lets the handler refresh the button at once.
     */
    final void resetCountdown() {
        prefsStore.putLong("reg_code_time", 0);

        countdownLeft = 0;
        Message msg = new Message();
        msg.what = 1;
        uiHandler.sendMessage(msg);
    }

    /**
     * The button is disabled and the countdown starts before the network call, so a second tap
     * during the request cannot send another code.
     */
    final void sendVerifyCode() {
        getCodeButton.setEnabled(false);
        // Server time, not device time, is stored, matching the clock that initViews compares it
        // with.
        prefsStore.putLong("reg_code_time", prefsStore.getServerTime(this));
        prefsStore.putString("reg_phone", phone);

        countdownLeft = codeWaitSeconds;
        new Thread(new CountdownTask()).start();
        PassportManager.submitLoginOperation(this, new RegisterCodeSentCallback(this), sendCodeCallback, "sendRegisterSmsVerifyCode", phone, areaCode, countryCodeName, geetestBean, getRequestTag());
    }

    /**
     * The password is encrypted before it goes into the map. The map is then handed to
     * loadAesKeyAsync, and RegisterAesKeyCallback continues the request.
     */
    final void submitRegister() {
        mLoadDialog.show();
        mLoadDialog.setMessage("请求中...");

        Map<String, Object> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("username", userName);
        params.put("password", CryptoUtil.encrypt(password));
        params.put("operation", "smsRegister");
        params.put("area_code", areaCode);
        params.put("sms_verify_code", smsCode);
        PassportManager.loadAesKeyAsync(this, params, new RegisterAesKeyCallback(this));
    }

    public void onRegisterSuccess(UserInfoBean bean) {
        // A null bean keeps the page open and saves nothing.
        if (bean == null) {
            ToastUtil.showToast("数据异常，请稍后再试");
            return;
        }
        // Marks the account as a phone registration with an empty open id before it is saved as
        // the current user.
        bean.setLoginType("0");
        bean.setOpenId("");
        UserSession.saveUserInfo(this, bean);
        EventBusHelper.postEvent10And14();
        EventBusHelper.postEvent30();
        EventBusHelper.postEvent32();

        ToastUtil.showToast("您已注册成功");
        Intent intent = new Intent();
        intent.putExtra("user", bean);
        // The new user is returned to the caller as the "user" extra with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openSmsApp(String phone, String smObody) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", smObody);
        startActivity(intent);
        waitingForSmsApp = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 从短信应用返回后锁定注册按钮几秒
        if (waitingForSmsApp) {
            waitingForSmsApp = false;
            // Puts the last value read from the code field back into it after returning from the
            // SMS app.
            codeInput.setText(smsCode);
            startButtonCountdown();
        }
    }

    /**
     * Any earlier countdown is cancelled first, so that two message chains never update the same
     * button.
     */
    private void startButtonCountdown() {
        if (null != countdownHandler) {
            countdownHandler.removeCallbacksAndMessages(null);
        }

        countdownHandler = new CountdownHandler(registerButton);
        // Starting at 5 after one second, the button shows 5, 4, 3, 2, 1 in turn and is re-enabled
        // on the 0 message, about six seconds after the call.
        countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(5), 1000);
        registerButton.setEnabled(false);
    }

    /**
     * Static, holding the button only through a WeakReference, so pending messages do not keep the
     * activity alive. If the button has been collected, the chain stops.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<Button> buttonRef;

        public CountdownHandler(Button button) {
            this.buttonRef = new WeakReference<Button>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            Button button = buttonRef.get();
            if (null != button) {
                // msg.what carries the seconds left. Each positive value schedules the next lower
                // one a second later.
                if (msg.what > 0) {
                    button.setEnabled(false);
                    button.setText(String.format("注册（%d）", msg.what));
                    Message nextMsg = obtainMessage(msg.what - 1);
                    sendMessageDelayed(nextMsg, 1000);
                } else {
                    button.setEnabled(true);
                    button.setText("注册");
                }
            }
            super.handleMessage(msg);
        }
    }

    private void initSendCallback() {
        sendCodeCallback = new RegisterVerifyCodeCallback(this);
    }

    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Sends one what=1 tick per second while countdownLeft is positive. uiHandler is
            // expected to refresh the get-code button from countdownLeft. Interruptions and other
            // exceptions are ignored, and the loop simply continues.
            while (countdownRunning && countdownLeft > 0) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    countdownLeft--;
                    uiHandler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The dialog is shown only if it is not already visible, so repeated taps do not stack
     * dialogs. The verification goes through the same AES-key step as registration, using
     * RegisterAesKeyCallbackSecond.
     */
    private void checkSmsCode() {
        if (!mLoadDialog.isShowing()){
            mLoadDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("sms_verify_code", smsCode);
        params.put("operation", "checkRegisterSmsVerifyCode");
        PassportManager.loadAesKeyAsync(this,params,new RegisterAesKeyCallbackSecond(this));
    }

    /**
     * The passport data is stored in both UtilsPrefs and UserSession before the profile request.
     * The user's own uid is sent as friend_uid to fetch their own record.
     */
    void onPassportLogin(PassportUserInfoBean data) {
        Log.e("LoginActivity", "Passport登录成功，开始同步信息");
        UtilsPrefs.putString(this, "passport_information", data.toJson());
        UserSession.getInstance(this).setPassportUserInfo(data.toJson());
        Map<String, String> params = new HashMap<>();
        params.put("uid", data.uid);
        params.put("hash", data.app_auth_token);
        params.put("friend_uid", data.uid);
        String url = RequestSigner.buildUrl(ApiUrls.userInfoUrl(), params);
        ApiRequest apiRequest = new ApiRequest<UserBean>(this, url, UserBean.class, new RegisterUserCallback(this, this, data));
        // The request is tagged with getRequestTag.
        RequestManager.getInstance(this).addToRequestQueue(apiRequest, getRequestTag());
    }

    /**
     * Shows the captcha dialog, whose RegisterGtDialogCallback receives the result.
     */
    void showGeetestDialog(VerifyCodeBean verifyCodeBean) {
        GtDialog gtDialog = new GtDialog(this, verifyCodeBean);
        gtDialog.setDebug(false);
        gtDialog.setListener(new RegisterGtDialogCallback(this));
        gtDialog.show();
    }
}
