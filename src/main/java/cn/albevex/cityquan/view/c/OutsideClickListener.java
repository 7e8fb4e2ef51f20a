/*
 * Click handler for a dialog's outside area: traces the click, and cancels the dialog only while
 * its canceledOnTouchOutside flag is true.
 */
package cn.albevex.cityquan.view.c;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OutsideClickListener implements View.OnClickListener
{

    final BaseDialog dialog;

    OutsideClickListener(BaseDialog d)
    {
        super();
        dialog = d;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        if (dialog.canceledOnTouchOutside)
            dialog.cancel();
    }
}
