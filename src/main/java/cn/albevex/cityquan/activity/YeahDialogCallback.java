/*
 * Dialog listener for the write screen: confirming finishes the activity, and cancelling does
 * nothing.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.DialogHelper;

class YeahDialogCallback implements DialogHelper.DialogActionListener {

    final WriteYeahActivity activity;

    YeahDialogCallback(WriteYeahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
