/*
 * Handler that repaints the get-code button from the activity's countdownLeft whenever it receives
 * message 1. Every message, including other values, is then passed on to the base handler.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.R;

class RegisterCountdownHandler extends Handler {

    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // At zero or below, the button is enabled and shows its original text in the
                // common colour. Above zero it is disabled and shows the seconds left in grey; for
                // example, 30 gives "重新获取30s".
                if (activity.countdownLeft <= 0L) {
                    activity.getCodeButton
                            .setEnabled(true);
                    activity.getCodeButton
                            .setText(activity.getCodeText);
                    activity.getCodeButton
                            .setTextColor(activity.getResources()
                                    .getColor(R.color.common));
                } else {
                    activity.getCodeButton
                            .setText("重新获取" + activity.countdownLeft + "s");
                    activity.getCodeButton
                            .setTextColor(activity.getResources()
                                    .getColor(R.color.grey2));
                    activity.getCodeButton
                            .setEnabled(false);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
