/*
 * Ends a PhotoViewActivity animation. It clears the static animating flag, then either finishes
 * the activity at once or, when hideOnEnd is set, clears the animations left on the view,
 * background and number view.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.view.animation.Animation;

class PhotoViewAnimationListener implements Animation.AnimationListener {
    final PhotoViewActivity activity;
    final boolean hideOnEnd;
    final View view;

    PhotoViewAnimationListener(PhotoViewActivity activity, boolean hide, View view) {
        this.activity = activity;
        this.hideOnEnd = hide;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared before the branch so either outcome lets another animation start.
        PhotoViewActivity.animating = false;
        if (!hideOnEnd) {
            activity.finishImmediately();
        } else {
            view.clearAnimation();
            activity.background.clearAnimation();
            activity.numberView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
