/*
 * Glide target with the same flow as ShareBitmapFallbackTarget, but it shares through
 * WeChatShare.shareImageBitmap. The last argument is false for a successfully loaded image and
 * true when the launcher icon replaces an image that failed to load.
 */
package cn.albevex.cityquan.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

class ShareBitmapTarget extends SimpleTarget {
    
    final WeChatShare manager;
    final int id;
    final ShareContent shareContent;

    ShareBitmapTarget(WeChatShare manager, int x, int y, int id, ShareContent shareContent) {
        // The width and height passed up set the size Glide loads at.
        super(x, y);
        this.manager = manager;
        this.id = id;
        this.shareContent = shareContent;
    }

    @Override public void onResourceReady(Object o, GlideAnimation animation) {
        // The object is cast to Bitmap, so the request has to load a bitmap.
        showBitmap((Bitmap) o, animation);
    }

    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        manager.shareImageBitmap(id, shareContent, bitmap, false);
    }

    // On failure the launcher icon is shared instead
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The fallback icon is decoded from the static WeChatShare.context's resources, so that
        // context must already be set.
        manager.shareImageBitmap(id, shareContent, NBSBitmapFactoryInstrumentation.decodeResource(WeChatShare.context.getResources(), R.mipmap.ic_launcher),true);
        // Clears the target so Glide drops the failed request.
        Glide.clear(this);
    }


}
