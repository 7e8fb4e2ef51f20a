/*
 * Response handler for credit action submissions that parses the result as a BaseBean and leaves
 * both the network and server error hooks empty, so failures pass silently.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class CreditRequestCallback extends HttpCallback<BaseBean> {
    final CreditNotifier owner;

    CreditRequestCallback(CreditNotifier creditNotifier, Context context) {
        super(context);
        this.owner = creditNotifier;
    }

    @Override
    protected void onNetworkError(int code, String reason) {
    }

    @Override
    protected void onError(String message, Result.ErrorMsg errorMsg) {
    }
}
