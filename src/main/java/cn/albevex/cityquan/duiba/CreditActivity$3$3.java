/*
 * Runnable posted by the bridge's localRefresh call; it keeps the credits string from the page and
 * passes it, with the web view, to callback.onLocalRefresh.
 */
package cn.albevex.cityquan.duiba;

class CreditActivity$3$3
  implements Runnable
{
  final CreditActivity$3 jsBridge;
  final String credits;
  
  CreditActivity$3$3(CreditActivity$3 jsBridge, String credits)
  {
    this.jsBridge = jsBridge;
    this.credits = credits;
  }
  
  @Override
  public void run()
  {
    CreditActivity.callback.onLocalRefresh(this.jsBridge.activity.webView, this.credits);
  }
}
