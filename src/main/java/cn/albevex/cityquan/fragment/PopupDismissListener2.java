/*
 * Dismiss handler that stores false under the "yeah_moved_popup_on" key in the given
 * PrivateSettings.
 */
package cn.albevex.cityquan.fragment;

import android.widget.PopupWindow;

import cn.albevex.cityquan.prefs.PrivateSettings;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
  final PrivateSettings prefStore;
  PopupDismissListener2(final PrivateSettings prefStore) {
    this.prefStore = prefStore;
  }
  @Override
  public void onDismiss() {
    this.prefStore.putBoolean("yeah_moved_popup_on", false);
  }
}
