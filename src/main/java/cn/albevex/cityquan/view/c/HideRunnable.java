/*
 * Posted task that closes the dialog through superDismiss, skipping the animated path, then clears
 * the leftover animations on the bottom group and outside view.
 */
package cn.albevex.cityquan.view.c;

class HideRunnable implements Runnable {

    final DismissAnimationListener animationListener;

    HideRunnable( DismissAnimationListener l )
    {
        super();
        animationListener = l;
    }

    @Override
    public void run()
    {
        animationListener.dialog.superDismiss();
        animationListener.dialog.bottomGroup.clearAnimation();
        animationListener.dialog.outsideView.clearAnimation();
    }
};
