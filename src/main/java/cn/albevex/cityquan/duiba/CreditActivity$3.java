package cn.albevex.cityquan.duiba;

import android.webkit.JavascriptInterface;

// Called from the page's JavaScript; each call is forwarded to the callback on the web view's thread.
class CreditActivity$3
{
  final CreditActivity activity;
  
  CreditActivity$3(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * JavaScript calls arrive on a background thread, so this posts to the web view; nothing is
   * posted when there is no callback.
   */
  @JavascriptInterface
  public void login()
  {
    if (CreditActivity.callback != null) {
      this.activity.webView.post(new CreditActivity$3$1(this));
    }
  }
  
  @JavascriptInterface
  public void copyCode(String code)
  {
    if (CreditActivity.callback != null) {
      this.activity.webView.post(new CreditActivity$3$2(this, code));
    }
  }
  
  @JavascriptInterface
  public void localRefresh(String credits)
  {
    if (CreditActivity.callback != null) {
      this.activity.webView.post(new CreditActivity$3$3(this, credits));
    }
  }
}
