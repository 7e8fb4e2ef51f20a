/*
 * Confirms the area picker: reads the district and street at the selected indices, saves them
 * through saveProfile and closes the popup.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.StreetBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SubmitClickListener implements View.OnClickListener
{
  
  final EditinfoActivity activity;
  
  SubmitClickListener(EditinfoActivity editinfoActivity)
  {
    this.activity = editinfoActivity;
  }
  
  @Override
  public void onClick(View v)
  {
    NBSEventTrace.onClickEvent(v);
    String str1 = "";
    String str2 = "";
    try
    {
      StreetBean localStreetBean = (StreetBean)this.activity.locateData.getData().get(this.activity.selectedAreaIndex);
      str1 = localStreetBean.getLocate_qu();
      // A district with no streets gives "". An out-of-range index throws, which leaves str2 as ""
      // while str1 keeps the district already read.
      str2 = localStreetBean.getLocate_jie().isEmpty() ? "" : (String)localStreetBean.getLocate_jie().get(this.activity.selectedSubAreaIndex);
    }
    catch (Exception localException)
    {
      // an invalid selection falls back to the values read so far
    }
    this.activity.saveProfile(null, str1, str2, null);
    this.activity.dismissPopup();
  }
}
