/*
 * Action callback for private messages on a user profile: it logs a tracking event, then, if the
 * user bean has loaded, opens the message detail screen addressed to that user.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;

import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;

class UserMessageShareListener implements LoginChecker.ActionCallback {

    final UserActivity activity;

    UserMessageShareListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // 跳转到私信详情
        EventTracker.onEvent(activity, "other_sx");
        // Before the profile loads, userBean is null and only the event is logged.
        if (activity.userBean != null) {
            Intent intent = new Intent(activity, MessageDetailActivity_.class);
            intent.putExtra("touid", activity.userBean.getUser_id());
            intent.putExtra("author", activity.userBean.getUser_name());
            intent.putExtra("postonly", true);
            activity.startActivity(intent);
        }
    }
}
