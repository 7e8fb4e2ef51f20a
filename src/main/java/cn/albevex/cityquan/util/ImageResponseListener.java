/*
 * Volley listener that puts the downloaded bitmap into a waiting OffsetBitmapDrawable, reuses the
 * placeholder's bounds, and invalidates the owner's TextView so it redraws.
 */
package cn.albevex.cityquan.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;

class ImageResponseListener implements Response.Listener {
	final HtmlImageGetter owner;
	 final OffsetBitmapDrawable drawable;
	 final Rect bounds;
	ImageResponseListener(HtmlImageGetter html,OffsetBitmapDrawable drawable,Rect bounds) {
		owner = html;
		this.drawable = drawable;
		this.bounds = bounds;
	}

	@Override
	public void onResponse(Object response) {
		// The cast holds because HtmlImageGetter pairs this listener with an ImageRequest.
		setBitmap((Bitmap) response);
	}

	public void setBitmap(Bitmap bitmap) {
		// A null bitmap leaves the placeholder showing.
		if (bitmap != null) {
			drawable.drawable = new BitmapDrawable(owner.context.getResources(),
					bitmap);
			drawable.drawable.setBounds(bounds);
			owner.textView.invalidate();
		}
	}
	
}
