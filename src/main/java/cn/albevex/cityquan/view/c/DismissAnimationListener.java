/*
 * Listener on the dialog's push-up exit animation. When the animation ends it hides the content
 * group and posts the real dismissal through HideRunnable.
 */
package cn.albevex.cityquan.view.c;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

    final PopupButtonDialog dialog;

    final View              view;

    DismissAnimationListener( PopupButtonDialog d, View v )
    {
        super();
        dialog = d;
        view = v;
    }

    @Override
    public void onAnimationStart( Animation animation )
    {
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        view.setVisibility( View.GONE );
        // A new Handler binds to the calling thread's looper, and posting defers the dismissal
        // until this animation callback has returned.
        Handler handler = new Handler();
        handler.post( new HideRunnable(this) );
    }

    @Override
    public void onAnimationRepeat( Animation animation )
    {
    }
}
