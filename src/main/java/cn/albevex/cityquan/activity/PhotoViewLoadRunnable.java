/*
 * Runnable that starts the activity's transition animation, with the true flag, when it runs.
 */
package cn.albevex.cityquan.activity;

class PhotoViewLoadRunnable implements Runnable {

    final PhotoViewActivity activity;

    PhotoViewLoadRunnable(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateTransition(true);
    }
}
