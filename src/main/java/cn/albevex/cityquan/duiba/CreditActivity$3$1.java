/*
 * Runnable posted by the JavaScript bridge's login call; it passes the activity's web view and
 * that view's current URL to callback.onLoginClick.
 */
package cn.albevex.cityquan.duiba;

class CreditActivity$3$1
  implements Runnable
{
  final CreditActivity$3 jsBridge;
  
  CreditActivity$3$1(CreditActivity$3 jsBridge)
  {
    this.jsBridge = jsBridge;
  }
  
  @Override
  public void run()
  {
    CreditActivity.callback.onLoginClick(this.jsBridge.activity.webView, this.jsBridge.activity.webView.getUrl());
  }
}
