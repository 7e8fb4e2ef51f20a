/*
 * Animator listener that moves the swipe layout's content to factor times the animated value, so
 * factor 300 at 0.25 gives 75; the animator must produce Float values.
 */
package cn.albevex.cityquan.activity;

import android.animation.ValueAnimator;

class SwipeScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeActivity.SwipeLayout callback;

    final float factor;

    SwipeScaleUpdateListener(SwipeActivity.SwipeLayout callback, float factor) {
        this.callback = callback;
        this.factor = factor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        callback.moveContent(factor * ((Float) valueAnimator.getAnimatedValue()));
    }
}
