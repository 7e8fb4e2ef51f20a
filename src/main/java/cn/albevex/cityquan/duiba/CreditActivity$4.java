/*
 * Chrome client that forwards each page title the web view receives to the activity's updateTitle,
 * together with the view that reported it.
 */
package cn.albevex.cityquan.duiba;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditActivity$4
  extends WebChromeClient
{
  final CreditActivity activity;
  
  CreditActivity$4(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    this.activity.updateTitle(view, title);
  }
}
