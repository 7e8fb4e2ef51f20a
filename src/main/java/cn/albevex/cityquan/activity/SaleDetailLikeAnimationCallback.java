/*
 * Runs when LoginChecker lets a like through. It logs the event, plays the zoom animation on the
 * like icon and calls the activity's updateStatus with "1", where the dislike path passes "0".
 */
package cn.albevex.cityquan.activity;

import android.view.animation.AnimationUtils;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;

class SaleDetailLikeAnimationCallback implements LoginChecker.ActionCallback {
    final SaleDetailLikeClickListener listener;

    SaleDetailLikeAnimationCallback(SaleDetailLikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        EventTracker.onEvent(listener.activity, "sunye_item_dz");
        listener.activity.likeIcon.startAnimation(AnimationUtils.loadAnimation(listener.activity, R.anim.zoom_in_out));
        listener.activity.updateStatus("1");
    }
}
