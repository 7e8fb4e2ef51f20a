/*
 * Submit button handler for the verify code dialog. An empty input only shows a prompt toast and
 * keeps the dialog open. Otherwise the typed code goes to the listener, the input is cleared and
 * the dialog is closed.
 */
package cn.albevex.cityquan.http.passport;

import android.text.TextUtils;
import android.view.View;

import cn.albevex.cityquan.util.DialogSystemUtils;
import cn.albevex.cityquan.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class VerifyCodeSubmitListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;
    final VerifyCodeDialog.VerifyCodeDialogListener listener;

    VerifyCodeSubmitListener(VerifyCodeDialog dialog, VerifyCodeDialog.VerifyCodeDialogListener listener1) {
        super();
        this.dialog = dialog;
        this.listener = listener1;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if(TextUtils.isEmpty(dialog.codeInput.getText().toString())) {
            ToastUtil.showToast("请输入验证码");
        } else {
            // The text is read before the input is cleared, so the listener gets the code the user
            // typed.
            listener.onConfirm(dialog.codeInput.getText().toString());
            dialog.codeInput.setText("");
            DialogSystemUtils.INSTANCE.dismiss();
        }
    }
}
