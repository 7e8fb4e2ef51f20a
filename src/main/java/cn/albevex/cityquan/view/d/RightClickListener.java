/*
 * Handler for the right option of the two-option popup: traces the click, dismisses the window,
 * then reports option 1 to the callback if there is one, so the window is closed first.
 */
package cn.albevex.cityquan.view.d;

import android.view.View;
import android.widget.PopupWindow;

import cn.albevex.cityquan.view.d.PopupHelper.PopupCallback;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class RightClickListener implements View.OnClickListener
{

    final PopupWindow      window;
    final PopupCallback callback;

    RightClickListener(PopupWindow w, PopupCallback c)
    {
        super();
        window = w;
        callback = c;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        window.dismiss();
        if (callback != null)
        {
            callback.onOptionClick(1);
        }
    }
}
