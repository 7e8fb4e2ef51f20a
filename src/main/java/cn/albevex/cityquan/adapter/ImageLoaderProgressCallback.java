/*
 * Drives a page's circular progress bar from ImageLoader callbacks for non-GIF images in the image
 * pager: the bar is shown at 0 on start, updated as a percentage while loading, and hidden on
 * finish, success or failure.
 */
package cn.albevex.cityquan.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ImageLoader;
import cn.albevex.cityquan.view.CircleProgressBar;

import uk.co.senab.photoview.PhotoView;

class ImageLoaderProgressCallback implements ImageLoader.ImageLoadCallback {
    final PhotoView photoView;
    final CircleProgressBar progressBar;
    final ImagePagerAdapter pager;

    ImageLoaderProgressCallback(ImagePagerAdapter pager, CircleProgressBar pb, PhotoView photoView) {
        this.pager = pager;
        this.progressBar = pb;
        this.photoView = photoView;
    }

    @Override
    public void onStart(long totalSize) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void onProgress(int loaded, long total) {
        // The percentage uses integer division, so 512 of 2048 bytes gives 51200 / 2048 = 25, and
        // fractions are dropped.
        long percent = (loaded * 100) / total;
        progressBar.setProgress((int) percent);
    }

    @Override
    public void onLoadFinish(long loaded) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap result, boolean fromCache) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        progressBar.setVisibility(View.GONE);
        // On failure the error image is set as the PhotoView background, not as its image content.
        photoView.setBackgroundResource(R.drawable.pic_error);
    }
}
