/*
 * Click listener tied to one CreditActivity: each click is first passed to
 * NBSEventTrace.onClickEvent, and then the activity's refresh method runs.
 */
package cn.albevex.cityquan.duiba;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CreditActivity$1
  implements View.OnClickListener
{
  final CreditActivity activity;
  
  CreditActivity$1(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    NBSEventTrace.onClickEvent(v);
    this.activity.refresh();
  }
}
