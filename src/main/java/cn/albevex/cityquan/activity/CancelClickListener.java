/*
 * Click handler that reports the tap to the click-tracing instrumentation and then closes the
 * popup of the EditinfoActivity it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelClickListener implements View.OnClickListener
{

  final EditinfoActivity activity;
  
  CancelClickListener(EditinfoActivity editinfoActivity)
  {
	  this.activity = editinfoActivity;
  }
  
  @Override
  public void onClick(View v)
  {
	  NBSEventTrace.onClickEvent(v);
    this.activity.dismissPopup();
    
  }


}
