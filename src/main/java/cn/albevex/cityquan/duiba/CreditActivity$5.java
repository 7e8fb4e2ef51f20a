/*
 * Web view client that leaves every URL decision to the activity: when shouldOverrideUrl returns
 * true, the web view does not load that URL itself.
 */
package cn.albevex.cityquan.duiba;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditActivity$5
  extends WebViewClient
{
  final CreditActivity activity;
  
  CreditActivity$5(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return this.activity.shouldOverrideUrl(view, url);
  }
}
