/*
 * Tap listener for the photo view that finishes the activity on any tap, whatever the tap
 * coordinates.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    final PhotoViewActivity activity;

    PhotoViewTapListener(final PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(final View view, final float x, final float y) {
        activity.finish();
    }
}
