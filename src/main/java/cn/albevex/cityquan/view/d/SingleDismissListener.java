/*
 * Dismiss listener for the delete popup that passes the close on to the callback's onDismissed and
 * does nothing when the callback is null.
 */
package cn.albevex.cityquan.view.d;

import android.widget.PopupWindow;

import cn.albevex.cityquan.view.d.PopupHelper.PopupCallback;

final class SingleDismissListener implements PopupWindow.OnDismissListener
{

    final PopupCallback callback;

    SingleDismissListener(PopupCallback c)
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
