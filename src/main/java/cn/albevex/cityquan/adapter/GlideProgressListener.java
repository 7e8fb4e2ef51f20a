/*
 * Glide request listener for GIF pages in the image pager; it hides the page's circular progress
 * bar once the image is ready.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.view.CircleProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideProgressListener implements RequestListener<String, GlideDrawable> {
    final CircleProgressBar progressBar;
    final ImagePagerAdapter pager;

    GlideProgressListener(ImagePagerAdapter pager, CircleProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its own failure handling, such as showing the
        // error drawable set on the request; the progress bar is left as it is.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide put the resource into the target itself.
        return false;
    }
}
