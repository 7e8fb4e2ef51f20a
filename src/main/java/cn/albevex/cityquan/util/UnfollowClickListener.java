/*
 * Click handler attached by AttentionButton.bindFollowed, with the same login check and in-flight
 * tag guard as FollowClickListener. It calls the same follow method, which cancels when the status
 * is odd. Because followMode is set, the response callback then redraws the label rather than the
 * icon.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.session.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class UnfollowClickListener implements View.OnClickListener {

    final AttentionButton button;

    UnfollowClickListener(AttentionButton t) {
        this.button = t;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (!UserSession.getInstance(button.context).hasUid()) {
            LoginActivity.startLogin(button.context);
        } else if (v.getTag() == null || button.friendUid == null || !button.friendUid.equals(v.getTag())) {
            v.setTag(button.friendUid);
            button.follow();
        }
    }

}
