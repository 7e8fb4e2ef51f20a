/*
 * Listener on the dialog's push-up entry animation that clears the animations on both the bottom
 * group and the outside view once it ends.
 */
package cn.albevex.cityquan.view.c;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final PopupButtonDialog dialog;

    ShowAnimationListener( PopupButtonDialog d )
    {
        super();
        dialog = d;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        dialog.bottomGroup.clearAnimation();
        dialog.outsideView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat( Animation arg0 )
    {
    }

    @Override
    public void onAnimationStart( Animation arg0 )
    {
    }
}
