/*
 * Click handler for the know-more button of the first-time credit dialog. It opens WebViewActivity
 * on the owner's context with the button URL from the bean's coin_first data and an empty string
 * as the last argument, then dismisses the dialog.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.bean.CreditInfoBean;
import cn.albevex.cityquan.view.CustomToast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class KnowMoreClickListener implements View.OnClickListener {
    final CreditNotifier owner;
    final CreditInfoBean bean;
    final CustomToast dialog;

    KnowMoreClickListener(CreditNotifier creditNotifier, CreditInfoBean creditInfoBean, CustomToast customToast) {
        this.owner = creditNotifier;
        this.bean = creditInfoBean;
        this.dialog = customToast;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        WebViewActivity.start(owner.context, bean.getCoin_first().getBtn_url(), "");
        dialog.dismiss();
    }
}
