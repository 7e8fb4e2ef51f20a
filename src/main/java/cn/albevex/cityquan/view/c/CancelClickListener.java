/*
 * Default cancel-button handler: traces the click and cancels the dialog, which goes through
 * dismiss() and so animates while animateDismiss is true.
 */
package cn.albevex.cityquan.view.c;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelClickListener implements View.OnClickListener {

    final PopupButtonDialog dialog;

    CancelClickListener( PopupButtonDialog d )
    {
        super();
        dialog = d;
    }

    @Override
    public void onClick( View view )
    {
        NBSEventTrace.onClickEvent( view );
        dialog.cancel();
    }
}
