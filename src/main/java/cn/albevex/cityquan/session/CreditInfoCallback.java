/*
 * Handles the response to the credit request that CreditManager queues. A non-empty credit string
 * is stored in CreditManager's shared static fields and passed to the registered listener, while
 * errors and network failures are ignored.
 */
package cn.albevex.cityquan.session;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.CreditInfoDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

final class CreditInfoCallback extends HttpCallback<CreditInfoDataBean> {
    CreditInfoCallback(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(String resultTag, CreditInfoDataBean datas) {
        super.onSuccess(resultTag, datas);
        if (datas != null && !TextUtils.isEmpty(datas.getCredit())) {
            CreditManager.cachedCredit = datas.getCredit();
            if (CreditManager.creditListener != null) {
                CreditManager.creditListener.onCreditChanged(CreditManager.cachedCredit);
            }
            // loading is reset only after a non-empty credit arrives, so on an error, a network
            // failure or an empty credit it keeps its previous value.
            CreditManager.loading = false;
        }
    }

    @Override
    protected void onError(String resultTag, Result.ErrorMsg errorMsg) {

    }

    @Override
    protected void onNetworkError(int statusCode, String resultTag) {

    }
}
