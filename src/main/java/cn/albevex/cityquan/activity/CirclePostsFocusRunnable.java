/*
 * Runnable that performs a click on the post composer's title view, triggering that view's own
 * click handler.
 */
package cn.albevex.cityquan.activity;

class CirclePostsFocusRunnable implements Runnable {
    final CirclePostsAddActivity activity;

    CirclePostsFocusRunnable(CirclePostsAddActivity circlepostsaddactivity) {
        activity = circlepostsaddactivity;
    }

    @Override
    public void run() {
        activity.titleView.performClick();
    }
}
