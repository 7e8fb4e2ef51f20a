/*
 * Tab double-click handler that logs the click, then refreshes whichever tab page is current.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TabDoubleClickListener implements View.OnClickListener {
  final YeahHomeFragment homeFragment;
  TabDoubleClickListener(final YeahHomeFragment fragment){
    this.homeFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    this.homeFragment.refresh();
  }
}
