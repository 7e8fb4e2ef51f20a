/*
 * Animator listener that moves the swipe layout's content to offset plus the animated value times
 * scale; offset 100, scale -100 and value 0.5 give 50.
 */
package cn.albevex.cityquan.activity;

import android.animation.ValueAnimator;

class SwipeOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeActivity.SwipeLayout callback;

    final float offset;

    final float scale;

    SwipeOffsetUpdateListener(SwipeActivity.SwipeLayout callback, float offset, float scale) {
        this.callback = callback;
        this.offset = offset;
        this.scale = scale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        callback.moveContent(offset + ((Float) valueAnimator.getAnimatedValue()) * scale);
    }
}
