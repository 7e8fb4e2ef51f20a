/*
 * Glide target that receives an image loaded at the given size. It hands the image to
 * WeChatShare.shareWebpageBitmap together with the share id and content. A failed load substitutes
 * the launcher icon, so the webpage share goes ahead either way.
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

class ShareBitmapFallbackTarget extends SimpleTarget {
    
    final WeChatShare manager;
    final int id;
    final ShareContent shareContent;



    ShareBitmapFallbackTarget(WeChatShare manager, int x, int y, int id, ShareContent shareContent) {
        // x and y are the width and height that Glide loads at.
        super(x, y);
        this.manager = manager;
        this.id = id;
        this.shareContent = shareContent;
    }

    /**
     * The raw SimpleTarget passes an Object, which is cast to Bitmap, so the load must be
     * requested as a bitmap.
     */
    @Override public void onResourceReady(Object o, GlideAnimation animation) {
        showBitmap((Bitmap) o, animation);
    }

    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        manager.shareWebpageBitmap(id, shareContent, bitmap);
    }

    // On failure the launcher icon is shared instead
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The icon is decoded through the static WeChatShare.context, which has to be set before a
        // load can fail.
        manager.shareWebpageBitmap(id, shareContent, NBSBitmapFactoryInstrumentation.decodeResource(WeChatShare.context.getResources(), R.mipmap.ic_launcher));
        // Clearing the target releases the failed request from Glide after the fallback share is
        // sent.
        Glide.clear(this);
    }

}
