/*
 * Handles the reply to the user name submission from ImproveUserActivity. On success it updates
 * the stored session, broadcasts the new name over EventBus and closes the screen. On error it
 * shows a popup with the server's message.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.SetUserNameBean;
import cn.albevex.cityquan.bean.event.InfoChangeEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.ToastUtil;

import de.greenrobot.event.EventBus;

class SetUserNameCallback extends HttpCallback<SetUserNameBean> {

    final ImproveUserActivity activity;

    SetUserNameCallback(ImproveUserActivity activity, Context context) {
        super( context );
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        super.onFinish();
    }

    @Override
    protected void onSuccess(String tag, SetUserNameBean response) {
        // A null reply shows a toast and returns before super.onSuccess. The base success handling
        // is then skipped and the screen stays open.
        if (response == null) {
            ToastUtil.showToast("数据异常，请稍后再试");
            return;
        }

        UserSession uc = UserSession.getInstance( activity );
        uc.setUid(response.user_id);
        uc.setUsername( response.user_name );
        // The new name fills the third slot of InfoChangeEvent; the first two slots are null.
        EventBus.getDefault().post(new InfoChangeEvent(null,null,  response.user_name));
        uc.setIsRand( response.is_rand );
        activity.finish();
        super.onSuccess( tag, response );
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg error) {
        // Errno 0 shows no popup. The popup is anchored on contentScroll and kept in
        // requestHelper, and the base error handling runs in both cases.
        if (error.getErrno() != 0) {
            activity.requestHelper = RefreshResultPopup.create(
                    activity,
                    activity.contentScroll,
                    error.getMsg());
            activity.requestHelper.show();
        }
        super.onError( tag, error );
    }
}
