/*
 * Asks the passport service to send a password-reset email to the address entered. onSendClick
 * checks the format first. sendResetEmail then hands the request to PassportManager's AES-key
 * step, and ResetPwdAesKeyCallback continues it.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ResetPwdActivity extends SwipeActivity {
    EditText emailInput;

    Button sendButton;
    ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onBackClick() {
        finish();
    }

    public void onSendClick() {
        String email = emailInput.getText().toString().trim();
        // An invalid address only shows a toast. No request is sent and the button stays enabled.
        if (!StringUtils.isValidEmail(email)) {
            ToastUtil.showToast("邮箱格式不正确");
        } else {
            sendResetEmail(email);
        }
    }

    private void sendResetEmail(String email) {
        mLoadDialog.show();
        // The button is disabled during the request to prevent a second email. It is re-enabled
        // only by code outside this activity.
        sendButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("operation", "sendRetrievePasswordEmail");
        PassportManager.loadAesKeyAsync(this, params, new ResetPwdAesKeyCallback(this));
    }
}
