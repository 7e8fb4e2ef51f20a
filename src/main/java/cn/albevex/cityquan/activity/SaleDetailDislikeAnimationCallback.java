/*
 * Runs when LoginChecker lets a dislike through. It logs the event, plays the zoom animation on
 * the dislike icon and calls the activity's updateStatus with "0", where the like path passes "1".
 */
package cn.albevex.cityquan.activity;

import android.view.animation.AnimationUtils;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;

class SaleDetailDislikeAnimationCallback implements LoginChecker.ActionCallback {
    final SaleDetailDislikeClickListener listener;

    SaleDetailDislikeAnimationCallback(SaleDetailDislikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        EventTracker.onEvent(listener.activity, "sunye_item_bz");
        listener.activity.dislikeIcon.startAnimation(AnimationUtils.loadAnimation(listener.activity, R.anim.zoom_in_out));
        listener.activity.updateStatus("0");
    }
}
