/*
 * String value callback tied to the activity; onReceiveValue ignores the value it is given.
 */
package cn.albevex.cityquan.duiba;

import android.webkit.ValueCallback;

class CreditActivity$7
  implements ValueCallback<String>
{
  final CreditActivity activity;
  
  CreditActivity$7(CreditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceiveValue(String value)
  {
  }
}
