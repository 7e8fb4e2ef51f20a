/*
 * Runnable that passes the activity's web view and that view's current URL to the static
 * callback's onLoginClick.
 */
package cn.albevex.cityquan.duiba;

class CreditActivity$6
  implements Runnable
{
  final CreditActivity activity;
  
  CreditActivity$6(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    CreditActivity.callback.onLoginClick(this.activity.webView, this.activity.webView.getUrl());
  }
}
