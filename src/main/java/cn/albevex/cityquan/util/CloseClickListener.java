/*
 * Click handler for the close button of the first-time credit dialog that reports the click to
 * NBSEventTrace and then dismisses the CustomToast given at construction.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import cn.albevex.cityquan.view.CustomToast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CloseClickListener implements View.OnClickListener {
    final CreditNotifier owner;
    final CustomToast dialog;

    CloseClickListener(CreditNotifier creditNotifier, CustomToast customToast) {
        this.owner = creditNotifier;
        this.dialog = customToast;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
    }
}
