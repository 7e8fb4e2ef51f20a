/*
 * Click listener that passes the activity's web view and its current share URL, image, title and
 * content to the static callback's onShareClick. When no callback is set, the click does nothing.
 */
package cn.albevex.cityquan.duiba;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CreditActivity$2
  implements View.OnClickListener
{
  final CreditActivity activity;
  
  CreditActivity$2(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    NBSEventTrace.onClickEvent(v);
    if (CreditActivity.callback != null) {
      CreditActivity.callback.onShareClick(this.activity.webView, this.activity.shareUrl, this.activity.shareImage, this.activity.shareTitle, this.activity.shareContent);
    }
  }
}
