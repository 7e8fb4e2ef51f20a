package cn.albevex.cityquan.tasks;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

class GlideBackgroundListener implements RequestListener<String, com.bumptech.glide.load.resource.a.b> {
    final RichTextRenderer renderer;
    final ImageView view;

    GlideBackgroundListener(RichTextRenderer renderer, ImageView view) {
        this.renderer = renderer;
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.b.j<com.bumptech.glide.load.resource.a.b> target, boolean isFirstResource) {
        view.setBackgroundResource(0);
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.a.b resource, String model, com.bumptech.glide.request.b.j<com.bumptech.glide.load.resource.a.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        view.setBackgroundResource(0);
        return false;
    }
}
