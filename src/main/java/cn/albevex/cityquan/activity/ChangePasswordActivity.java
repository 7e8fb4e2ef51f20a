/*
 * Lets a user reset a forgotten password by phone. The phone number is sent through
 * PassportManager to request an SMS code, and then the code, the encrypted new password and the
 * area code go through PassportManager.loadAesKeyAsync. Requesting a code saves the server time
 * and the phone in PrivateSettings and starts a 60-second countdown on a background CountdownTask.
 * That task decrements countdownRemaining and posts a what=1 message to handler once a second.
 * restoreCountdown must run after the views are bound; it resumes an unfinished countdown from the
 * saved timestamp and creates captchaCallback, which sendVerifyCode then passes along with the
 * GeeTest fields.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.http.passport.GeetestBean;
import cn.albevex.cityquan.http.passport.GtDialog;
import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.CryptoUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码找回页
 */
public class ChangePasswordActivity extends SwipeActivity {
    EditText codeEdit;

    Button getCodeButton;

    TextView findPwdView;

    ImageView backView;

    EditText countryCodeView;

    EditText phoneEdit;

    String phone;
    EditText passwordEdit;

    Button saveButton;

    private String smsCode;                 // 验证码
    private String password;                // 密码

    private PrivateSettings prefsCache;
    /**
     * CountdownTask keeps looping only while this is true; onDestroy clears it so a running
     * countdown thread stops after its current sleep.
     */
    private boolean countingDown = true;    // 倒计时运行标志
    /**
     * Full countdown length in seconds; sendVerifyCode starts from it, and restoreCountdown
     * resumes only when fewer seconds than this have passed.
     */
    private int countdownSeconds = 60;      // 倒计时总长秒

    String getCodeText = "获取验证码";
    /**
     * Written on the UI thread and decremented by the countdown thread; once it reaches 0 the
     * running CountdownTask returns.
     */
    long countdownRemaining = 0;		    // 剩余倒计时计数秒

    /* 以下为GeeTest验证码业务的参数 */
    public GeetestBean geetestBean;
    public PassportManager.VerifyCodeCallback captchaCallback;
    String countryCode = "0086"; // 默认为大陆
    String signKey;

    final Handler handler = new ChangePasswordCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsCache = PrivateSettings.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        // Drops queued tick messages so none are handled after destroy; clearing countingDown ends
        // the countdown loop.
        handler.removeCallbacksAndMessages(null);
        countingDown = false;
        super.onDestroy();
    }

    public void onGetCodeClicked() {
        // Only emptiness is checked here, not the number's format.
        phone = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            sendVerifyCode();
        } else {
            ToastUtil.showToast("输入手机号码格式错误");
        }
    }

    public void restoreCountdown() {

        countryCodeView.setEnabled(false);
        getCodeButton.setText(getCodeText);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        long lastOptTs = prefsCache.getLong("pwd_code_time");
        // 上次获取验证码的时间戳
        long currentTs = prefsCache.getServerTime(this);
        // 当前时间戳
        long deltaSeconds = lastOptTs == 0 ? countdownSeconds : (currentTs - lastOptTs);
        // Example: a saved time of 1000 and a server time of 1040 give a delta of 40, so 20
        // seconds remain and the saved phone is put back. A saved 0 gives a delta of 60, and any
        // delta of 60 or more, or of 0 or less, starts nothing.
        if (deltaSeconds < countdownSeconds && deltaSeconds > 0) {
            countdownRemaining = countdownSeconds - deltaSeconds;
            new Thread(new CountdownTask()).start();
            String phoneNo = prefsCache.getString("pwd_phone");
			phoneEdit.setText(phoneNo);
        }
        // Built here so that captchaCallback exists before sendVerifyCode passes it to
        // PassportManager.
        initCaptchaListener();
    }

    public void onBackClicked() {
        finish();

    }

    public void onSaveClicked() {

        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        smsCode = codeEdit.getText().toString().trim();

        // Checks run in order and the first failure shows its toast and stops: empty phone, then
        // blank code, then a password that is blank, contains Chinese characters or is under 6
        // characters after trimming.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号码格式错误");
        } else if (StringUtils.isBlankOrNull(smsCode)){
            ToastUtil.showToast("手机验证码不能为空");
        } else if (StringUtils.isBlankOrNull(password) || StringUtils.containsChinese(
                password) || password.length() < 6) {
            ToastUtil.showToast("输入密码格式错误");
        } else {
            submitPasswordReset();
        }

    }

    final void resetCountdown() {
        // Clearing the saved time means restoreCountdown will not resume; zeroing the counter
        // makes a running CountdownTask return at its next check, and one extra what=1 message
        // goes to handler.
        prefsCache.putLong("pwd_code_time", 0);
        countdownRemaining = 0;
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * 初始化验证码监听
     */
    private void initCaptchaListener() {
        captchaCallback = new ChangePasswordVerifyCallback(this);
    }

    /**
     * 点击事件-获取验证码
     */
    final void sendVerifyCode() {
        // The button is disabled and the countdown starts before the request is made, so neither
        // depends on the request's outcome; the server time and phone are saved so a reopened page
        // can resume the countdown.
        getCodeButton.setEnabled(false);
        prefsCache.putLong("pwd_code_time", prefsCache.getServerTime(this));
        prefsCache.putString("pwd_phone", phone);
        countdownRemaining = countdownSeconds;
        new Thread(new CountdownTask()).start();
        // geetestBean and signKey are passed as currently held, and captchaCallback is the one set
        // in restoreCountdown.
        PassportManager.submitLoginOperation(this, new PasswordCodeCallback(this),
                captchaCallback, "sendRetrievePasswordSmsVerifyCode",
                phone, countryCode, signKey, this.geetestBean, getRequestTag());
    }

    void showGeetestDialog(VerifyCodeBean verifyCodeBean) {
        GtDialog gtDialog = new GtDialog(this, verifyCodeBean);
        // 关闭debug模式
        gtDialog.setDebug(false);
        gtDialog.setListener(new ChangePasswordGeetestCallback(this));
        gtDialog.show();
    }

    /**
     * 数据提交-根据手机及密码修改密码
     */
    private void submitPasswordReset() {
        // The SMS code is sent under both vcode and sms_verify_code, and the password is encrypted
        // with CryptoUtil before the map goes to loadAesKeyAsync.
        mLoadDialog.show();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("cellphone", phone);
        dataMap.put("password", CryptoUtil.encrypt(password));
        dataMap.put("vcode", smsCode);
        dataMap.put("operation", "smsRetrievePassword");
        dataMap.put("area_code",countryCode);
        dataMap.put("sms_verify_code",smsCode);
        PassportManager.loadAesKeyAsync(ChangePasswordActivity.this, dataMap, new ChangePasswordKeyCallback(this));
    }


    /**
     * 跳转到重置密码页
     *
     */
    public void openResetPwd(){
        startActivity(new Intent(ChangePasswordActivity.this,ResetPwdActivity_.class));
    }

    /**
     * 倒计时任务
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Each pass sends one tick and sleeps a second, so a start value of 60 gives 60 ticks
            // over about a minute; exceptions, including interruption of the sleep, are swallowed
            // and the loop continues.
            while (countingDown) {
                try {
                    if (countdownRemaining > 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        countdownRemaining--;
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } else {
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
