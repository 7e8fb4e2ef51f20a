/*
 * Runnable posted by the bridge's copyCode call; it keeps the code string from the page and hands
 * it, with the web view, to callback.onCopyCode.
 */
package cn.albevex.cityquan.duiba;

class CreditActivity$3$2
  implements Runnable
{
  final CreditActivity$3 jsBridge;
  final String code;
  
  CreditActivity$3$2(CreditActivity$3 jsBridge, String code)
  {
    this.jsBridge = jsBridge;
    this.code = code;
  }
  
  @Override
  public void run()
  {
    CreditActivity.callback.onCopyCode(this.jsBridge.activity.webView, this.code);
  }
}
