package cn.albevex.cityquan.activity;

import android.view.View;

/**
 * Tap on the photo closes the viewer.
 */
class PhotoViewTapListener implements uk.co.senab.photoview.b.e {

    final PhotoViewActivity activity;

    PhotoViewTapListener(final PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final View view, final float x, final float y) {
        activity.finish();
    }
}
