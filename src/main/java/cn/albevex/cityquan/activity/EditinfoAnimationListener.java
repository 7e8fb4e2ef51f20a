/*
 * Animation listener that, when the animation ends, clears the animations from wheelWrap and
 * backgroundView and sets pickerReady to true. Repeat and start events do nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.animation.Animation;

class EditinfoAnimationListener implements Animation.AnimationListener{

    final EditinfoActivity activity;

    EditinfoAnimationListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation){
        activity.wheelWrap.clearAnimation();
        activity.backgroundView.clearAnimation();
        activity.pickerReady = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation){}

    @Override
    public void onAnimationStart(Animation animation){}

}
