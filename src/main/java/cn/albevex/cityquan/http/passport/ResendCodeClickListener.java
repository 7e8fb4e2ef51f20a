/*
 * Click handler that asks again for a verify code for the same username and area code, with the
 * answer going to a ResendCodeCallback tied to this listener's dialog. The image is set to an
 * error picture first, so it stays that way unless a new image arrives.
 */
package cn.albevex.cityquan.http.passport;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.BaseActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ResendCodeClickListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;
    final BaseActivity activity;
    final PassportManager.VerifyCodeCallback verifyCallback;
    final String username;
    final String areaCode;
    final VerifyCodeBean verifyCodeBean;

    ResendCodeClickListener(VerifyCodeDialog dialog, PassportManager.VerifyCodeCallback callback, BaseActivity activity1, String s, String s1, VerifyCodeBean codeBean1) {
        super();
        this.dialog = dialog;
        this.verifyCallback = callback;
        this.activity= activity1;
        this.username = s;
        this.areaCode = s1;
        this.verifyCodeBean = codeBean1;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        dialog.codeImage.setImageResource(R.drawable.pic_error);
        ResendCodeCallback callback = new ResendCodeCallback(this);

        // The error code kept in the previous verify code bean is sent again as the type, so the
        // new bean carries the same code, and the activity's request tag goes with the request.
        PassportManager.checkNeedVerifyCode(activity, callback, username, areaCode, verifyCodeBean.getErrCode(), activity.getRequestTag());
    }
}
