/*
 * Glide listener that RichTextRenderer.loadImage uses for URLs accepted by StringUtils.isGifUrl.
 * It clears the ImageView's background when the load ends, whether it succeeded or failed. It
 * records no size, so these images are never pre-sized from the renderer's cache.
 */
package cn.albevex.cityquan.tasks;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

class GlideBackgroundListener implements RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final RichTextRenderer renderer;
    final ImageView view;

    GlideBackgroundListener(RichTextRenderer renderer, ImageView view) {
        this.renderer = renderer;
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        view.setBackgroundResource(0);
        // Returning false lets Glide go on to show the error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        view.setBackgroundResource(0);
        // Returning false lets Glide put the loaded drawable into the view itself.
        return false;
    }
}
