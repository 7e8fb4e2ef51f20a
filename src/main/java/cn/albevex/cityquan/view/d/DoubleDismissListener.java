/*
 * Dismiss listener for the two-option popup that passes the close on to the callback's onDismissed
 * and does nothing when the callback is null.
 */
package cn.albevex.cityquan.view.d;

import android.widget.PopupWindow;

import cn.albevex.cityquan.view.d.PopupHelper.PopupCallback;

final class DoubleDismissListener implements PopupWindow.OnDismissListener
{

    final PopupCallback callback;

    DoubleDismissListener(PopupCallback c)
    {
        super();
        callback = c;
    }

    @Override
    public void onDismiss()
    {
        if (callback != null)
        {
            callback.onDismissed();
        }
    }
}
