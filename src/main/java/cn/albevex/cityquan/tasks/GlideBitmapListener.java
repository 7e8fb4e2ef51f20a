/*
 * Glide listener for bitmap loads in RichTextRenderer. When a bitmap arrives, it sizes the
 * ImageView from the bitmap and the width limit. It also stores that size in the renderer's shared
 * image cache under the URL, so a later render of the same URL can reserve the space before
 * loading.
 */
package cn.albevex.cityquan.tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.cityquan.util.ImageLayoutUtil;

import com.bumptech.glide.request.RequestListener;

class GlideBitmapListener implements RequestListener<String, Bitmap> {
    final RichTextRenderer renderer;
    final ImageView view;
    final int targetWidth;
    final String url;

    GlideBitmapListener(RichTextRenderer renderer, ImageView view, int maxWidth,String url) {
        this.renderer = renderer;
        this.view = view;
        this.targetWidth = maxWidth;
        this.url = url;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        view.setBackgroundResource(0);
        return false;
    }
    @Override
    public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        view.setBackgroundResource(0);

        // A null resource leaves the view's layout untouched.
        if (resource != null) {
            // ImageLayoutUtil turns the bitmap and targetWidth, the column-dependent limit chosen
            // in renderPart, into the view's width and height.
            LinearLayout.LayoutParams params = ImageLayoutUtil.buildImageLayoutParams(resource, targetWidth);
            // Keyed by the URL given at construction rather than model; cacheImage keeps the first
            // size stored for a URL.
            renderer.cacheImage(url, params.width, params.height);
            view.setLayoutParams(params);
        }
        // Returning false lets Glide still put the bitmap into the view.
        return false;
    }
}
