/*
 * A dialog callback that shows the given bean's verify code image in the verify code dialog on
 * confirm; cancelling does nothing.
 */
package cn.albevex.cityquan.http.passport;

import cn.albevex.cityquan.util.DialogSystemUtils;

class VerifyCodeDialogCallback implements DialogSystemUtils.DialogCallback {
    final VerifyCodeDialog dialog;
    final VerifyCodeBean verifyCodeBean;

    VerifyCodeDialogCallback(VerifyCodeDialog dialog, VerifyCodeBean codeBean) {
        super();

        this.dialog = dialog;

        this.verifyCodeBean = codeBean;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        dialog.showCodeImage(verifyCodeBean);
    }
}
