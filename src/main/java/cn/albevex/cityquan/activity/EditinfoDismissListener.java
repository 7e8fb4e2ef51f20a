/*
 * Animation listener holding the EditinfoActivity whose popup it closes; only the end event does
 * anything.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Closes the picker popup once its closing animation ends. The popup is dismissed from a posted
 * runnable, outside the animation callback.
 */
class EditinfoDismissListener implements Animation.AnimationListener {

    final EditinfoActivity activity;

    EditinfoDismissListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Handler() binds to the looper of the thread running this callback, so the runnable runs
        // later on that thread, after onAnimationEnd has returned; the runnable gets this
        // listener, and through it the activity.
        new Handler().post(new DismissDialogRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
