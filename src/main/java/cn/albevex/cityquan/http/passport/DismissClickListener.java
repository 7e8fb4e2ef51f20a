/*
 * When clicked, it closes the dialog held by DialogSystemUtils and then tells the verify code
 * dialog listener that the user cancelled.
 */
package cn.albevex.cityquan.http.passport;

import android.view.View;

import cn.albevex.cityquan.util.DialogSystemUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissClickListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;
    final VerifyCodeDialog.VerifyCodeDialogListener listener;

    DismissClickListener(VerifyCodeDialog dialog, VerifyCodeDialog.VerifyCodeDialogListener listener1) {
        super();
        this.dialog = dialog;
        this.listener = listener1;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        DialogSystemUtils.INSTANCE.dismiss();
        // The listener hears onCancel only after the dialog has been dismissed.
        listener.onCancel();
    }
}
