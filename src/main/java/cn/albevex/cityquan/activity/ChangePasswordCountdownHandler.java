/*
 * Updates the activity's get-code button from its shared countdownRemaining counter each time a
 * message with what 1 arrives. The counter is only read here, never changed, so the button changes
 * only when the counter has changed before the message is sent.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.R;

class ChangePasswordCountdownHandler extends Handler {
    final ChangePasswordActivity activity;

    ChangePasswordCountdownHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        //用户发送验证码倒计时
        switch (msg.what) {
            case 1:
                // At zero or below the countdown is over, so the button is enabled again with its
                // original label and the common color.
                if (activity.countdownRemaining <= 0) {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText(activity.getCodeText);
                    activity.getCodeButton.setTextColor(activity.getResources()
                            .getColor(
                                    R.color.common));
                } else {
                    // For example, with 42 remaining the label reads 重新获取42s. The button is greyed
                    // and disabled, so it cannot be clicked during the countdown.
                    activity.getCodeButton.setText(
                            "重新获取" + activity.countdownRemaining + "s");
                    activity.getCodeButton.setTextColor(activity.getResources()
                            .getColor(
                                    R.color.grey2));
                    activity.getCodeButton.setEnabled(false);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
