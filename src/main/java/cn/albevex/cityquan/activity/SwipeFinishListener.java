/*
 * Animator listener holding the SwipeLayout; it reaches the activity through the layout's activity
 * field, which must be a SwipeActivity or the cast throws.
 */
package cn.albevex.cityquan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Finishes the screen once the swipe-out animation has run to its end.
 */
class SwipeFinishListener extends AnimatorListenerAdapter {

    final SwipeActivity.SwipeLayout layout;

    SwipeFinishListener(SwipeActivity.SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeActivity activity = (SwipeActivity) layout.activity;
        // The flag is set before finish(), so it is already true when finishing starts.
        activity.swipeFinished = true;
        activity.finish();
    }
}
