/*
 * Push-count listener that forwards only the yeah count to the home fragment. The fragment
 * rewrites the banner text and shows or hides the banner; total, message and tip changes are
 * ignored.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.mqtt.PushCountManager;

class MessageCountWatcher implements PushCountManager.CountListener {

  final YeahHomeFragment homeFragment;
  MessageCountWatcher(final YeahHomeFragment fragment){
    this.homeFragment = fragment;
  }

  @Override
  public void onTotalChanged(int totalCount, boolean hasNew) {
  }

  @Override
  public void onMsgCountChanged(int oldMsgCount, boolean hasNew) {

  }

  @Override
  public void onYeahCountChanged(int yeahCount, boolean hasNew) {
    this.homeFragment.updateMessageCount(yeahCount);
  }

  @Override
  public void onTipCountChanged(int tipCount, boolean hasNew) {

  }

}
