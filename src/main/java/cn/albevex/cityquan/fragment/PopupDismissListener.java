/*
 * When its popup window is dismissed, sets to null the popup field of the fragment reached through
 * the given HeaderClickListener.
 */
package cn.albevex.cityquan.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HeaderClickListener listener;

    PopupDismissListener(HeaderClickListener headerClickListener) {
        listener = headerClickListener;
    }

    @Override
    public void onDismiss() {
        listener.fragment.popup = null;
    }
}
