/*
 * On any touch, slides out the post detail index panel with the more_out animation and sets it
 * GONE if it is visible. It returns false so the touched view still handles the event.
 */
package cn.albevex.cityquan.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostDetailTouchListener implements View.OnTouchListener {
    final PostDetailActivity activity;

    PostDetailTouchListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        // The null check covers touches before the panel exists. The visibility check stops the
        // out animation replaying on every later move event once the panel is hidden.
        if (activity.indexPanel != null && activity.indexPanel.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.more_out);
            activity.indexPanel.startAnimation(animation);
            activity.indexPanel.setVisibility(View.GONE);
        }
        return false;
    }
}
