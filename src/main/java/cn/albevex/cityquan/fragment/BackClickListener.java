/*
 * Click handler that logs the click with NBSEventTrace, then finishes the activity hosting the
 * given YeahHomeFragment.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class BackClickListener implements View.OnClickListener {
  final YeahHomeFragment homeFragment;
  BackClickListener(final YeahHomeFragment fragment){
    this.homeFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    this.homeFragment.getActivity().finish();
  }

}
