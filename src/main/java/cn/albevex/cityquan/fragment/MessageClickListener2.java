/*
 * Banner click handler: when the banner accepts clicks, it opens the message screen and hides the
 * banner one second later through a HideViewRunnable posted on the clicked view.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MessageClickListener2 implements View.OnClickListener {
  final YeahHomeFragment homeFragment;
  MessageClickListener2(final YeahHomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    if (this.homeFragment.messageBanner.canClick()) {
      this.homeFragment.showMessages();
      v.postDelayed(new HideViewRunnable(this), 1000l);
    }
  }
}
