/*
 * HTTP callback built with the activity and a Context for the base class; on success it writes
 * into the activity's shared userSession.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.UsernameModifyBean;
import cn.albevex.cityquan.http.HttpCallback;

/**
 * Keeps the server's user name allowance (changes left and allowed this month) in the session.
 */
class EditinfoUsernameCallback extends HttpCallback<UsernameModifyBean> {
    final EditinfoActivity activity;

    EditinfoUsernameCallback(EditinfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, UsernameModifyBean result) {
        // The base class's success handling runs before the session is touched.
        super.onSuccess(tag, result);
        // A null result leaves both session values as they were.
        if (result != null) {
            activity.userSession.setUsernameCanEdit(result.username_can_edit);
            activity.userSession.setUsernameTotalEdit(result.username_total_edit);
        }
    }
}
