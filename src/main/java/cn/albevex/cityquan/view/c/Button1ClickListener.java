/*
 * First-button click handler: traces the click, runs the caller's listener if one is set, then
 * cancels the dialog without the exit animation.
 */
package cn.albevex.cityquan.view.c;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class Button1ClickListener implements View.OnClickListener {

    final PopupButtonDialog dialog;

    Button1ClickListener( PopupButtonDialog d )
    {
        super();
        dialog = d;
    }

    @Override
    public void onClick( View view )
    {
        NBSEventTrace.onClickEvent( view );
        if ( dialog.button1Listener != null )
            dialog.button1Listener.onClick( view );
        // Cleared before cancel so dismiss() takes the plain path, and nothing here sets it back
        // to true.
        dialog.animateDismiss = false;
        dialog.cancel();
    }
}
