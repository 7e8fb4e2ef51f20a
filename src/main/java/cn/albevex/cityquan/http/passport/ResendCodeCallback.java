/*
 * Handles the answer to a resend click in the verify code dialog. When a verify code is needed,
 * type "1" shows the new code image in the same dialog, and type "2" passes the answer to the
 * original VerifyCodeCallback and closes the dialog. A null answer, or one whose needVerify is not
 * "true", is ignored.
 */
package cn.albevex.cityquan.http.passport;

import cn.albevex.cityquan.util.DialogSystemUtils;

class ResendCodeCallback implements PassportManager.VerifyCodeCallback {
    final ResendCodeClickListener clickListener;

    ResendCodeCallback(ResendCodeClickListener clicklistener) {
        super();
        this.clickListener = clicklistener;
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean codeBean) {
        if(codeBean != null && "true".equalsIgnoreCase(codeBean.getNeedVerify())) {
            if("1".equals(codeBean.getVerifyType())) {
                clickListener.dialog.showCodeImage(codeBean);
            } else if("2".equals(codeBean.getVerifyType())) {
                clickListener.verifyCallback.onVerifyCodeResult(codeBean);
                DialogSystemUtils.INSTANCE.dismiss();
            }
        }
    }
}
