/*
 * Callback for the registration code check. A non-null answer lets the activity submit the
 * registration. A null answer, a server error or a network error only closes the loading dialog.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.RegisterCodeBean;
import cn.albevex.cityquan.http.passport.Result;

class RegisterCodeCallback extends ApiCallback<RegisterCodeBean> {

    final RegisterAesKeyCallbackSecond owner;

    RegisterCodeCallback(RegisterAesKeyCallbackSecond owner, Context context, String key, Class<RegisterCodeBean> clazz) {
        super(context, key, clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String laneTab, RegisterCodeBean data) {
        // A null body leaves nothing to act on, so the dialog is closed. In the non-null branch
        // the dialog is left open while submitRegister continues.
        if (data == null) {
            if (owner.activity.mLoadDialog.isShowing()) {
                owner.activity.mLoadDialog.dismiss();
            }
        } else {
            owner.activity.submitRegister();
        }
    }

    @Override
    public void onError(String errorType, Result.ErrorMsg msg) {
        // The base handler runs first, and then the dialog is closed if it is still showing. The
        // network error path below follows the same order.
        super.onError(errorType, msg);
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
    }

    @Override
    public void onNetworkError(int type, String msg) {
        super.onNetworkError(type, msg);
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
    }
}
