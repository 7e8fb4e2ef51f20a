/*
 * Click handler attached by AttentionButton.bind. Logged-out users are sent to login; otherwise
 * the view's tag is set to the friend uid and follow is called. A tag already equal to that uid
 * marks a request in flight, so repeat taps are ignored until the callback clears it.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.session.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FollowClickListener implements View.OnClickListener {

    final AttentionButton button;

    FollowClickListener(AttentionButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (!UserSession.getInstance(button.context).hasUid()) {
            LoginActivity.startLogin(button.context);
        } else if (v.getTag() == null || button.friendUid == null || !button.friendUid.equals((String) v.getTag())) {
            v.setTag(button.friendUid);
            button.follow();
        }
    }
}
