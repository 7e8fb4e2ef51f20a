/*
 * Click handler that logs the click and calls writeYeah on the given YeahFagment_.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WriteClickListener implements View.OnClickListener {
  final YeahFagment_ yeahFragment;
  WriteClickListener(final YeahFagment_ fragment) {
    this.yeahFragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    this.yeahFragment.writeYeah();
  }
}
