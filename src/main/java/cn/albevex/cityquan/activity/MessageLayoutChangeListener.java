/*
 * Layout listener holding the MessageDetailActivity; it reads the activity's lastPosition and
 * calls the activity's scrollToPosition.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

/**
 * When the keyboard or the face panel changes the list's height, this listener scrolls back to
 * the position saved before the change.
 */
class MessageLayoutChangeListener implements View.OnLayoutChangeListener {
    final MessageDetailActivity activity;

    MessageLayoutChangeListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a moved bottom edge counts, so changes to the other edges alone never scroll, and
        // nothing happens until a position has been saved; its x and y go in as the two arguments.
        if (oldBottom != bottom && activity.lastPosition != null) {
            activity.scrollToPosition(activity.lastPosition.x, activity.lastPosition.y);
        }
    }
}
