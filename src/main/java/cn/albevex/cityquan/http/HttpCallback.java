/*
 * Base callback for API requests, with default reactions that subclasses keep by calling super.
 * onSuccess shows a credit tip when the response is a BaseBean whose credit info has status 1.
 * onError toasts the server message, and onNetworkError toasts a message chosen by error type.
 * onFinish and onBusinessError are empty hooks.
 */
package cn.albevex.cityquan.http;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.prefs.DebugSettings;
import cn.albevex.cityquan.util.CreditNotifier;
import cn.albevex.cityquan.util.ToastUtil;

public class HttpCallback<T> {

  private Context context;

  public HttpCallback(Context context) {
    // Only the application context is kept, so a pending callback holds no reference to the
    // Activity that created it.
    this.context = context.getApplicationContext();
  }

  public void onFinish() {

  }

  protected void onSuccess(String url, T response) {
    if (response != null && response instanceof BaseBean) {
      BaseBean baseBean = (BaseBean) response;
      if (baseBean.getCredit_info() != null && baseBean.getCredit_info().getStatus() == 1) {
        new CreditNotifier(context).showCreditTip(baseBean.getCredit_info());
      }
    }
  }

  protected void onBusinessError(String url, Result.ErrorMsg error) {

  }

  protected void onError(String url, Result.ErrorMsg error) {
    if (error != null) {
      ToastUtil.showToast(error.getMsg());
    }
  }

  protected void onNetworkError(int errorType, String errorMsg) {
    String result;
    switch (errorType) {
      case 3:
        result = context.getString(R.string.request_time_out);
        break;
      case 4:
        result = context.getString(R.string.network_error);
        break;
      case 5:
        result = context.getString(R.string.server_error);
        break;
      case 2:
        result = context.getString(R.string.no_connection);
        break;
      default:
        result = context.getString(R.string.unknown_error);
        break;
    }
    // With the debug setting on, the raw error text follows on a new line, so type 3 shows the
    // time-out string and then errorMsg.
    ToastUtil.showToast(result + (DebugSettings.getInstance(context).isShowNetworkError() ? "  \n" + errorMsg : ""));
  }

}
