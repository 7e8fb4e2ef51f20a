/*
 * Glide target that receives a bitmap at the requested size and passes it, with the ShareContent,
 * to WeiboShareActivity.doShare. If loading fails, the launcher icon is decoded instead and shared
 * the same way, so doShare runs in either case.
 */
package cn.albevex.cityquan.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

// 加载微博分享用的图片，加载失败时改用应用图标
class ShareImageTarget extends SimpleTarget {
	final WeiboShareActivity activity;
	final ShareContent content;

	ShareImageTarget(WeiboShareActivity activity, int resourceWidth, int resourceHeight,
			ShareContent sc) {
		super(resourceWidth, resourceHeight);
		this.activity = activity;
		this.content = sc;
	}

	@Override
	public void onResourceReady(Object resource,
			GlideAnimation glideAnimation) {
		// The raw Object is cast to Bitmap, so the request must load a bitmap; a drawable result
		// would throw here.
		this.shareWithBitmap((Bitmap) resource, glideAnimation);
	}

	public void shareWithBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
		activity.doShare(content, bitmap);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		Bitmap bm = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(),
				R.mipmap.ic_launcher);
		activity.doShare(content, bm);
		// Clears this target's request once the fallback share has been handed off.
		Glide.clear(this);
	}
}
