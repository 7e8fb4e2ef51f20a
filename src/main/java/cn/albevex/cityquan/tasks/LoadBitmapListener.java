package cn.albevex.cityquan.tasks;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;

/**
 * Puts a downloaded picture of the html text in place of its placeholder, at the placeholder's
 * bounds, and redraws the text.
 */
class LoadBitmapListener implements Response.Listener<Bitmap> {
    final HtmlImageGetter owner;
    final OffsetDrawable drawable;
    final Rect bounds;

    LoadBitmapListener(HtmlImageGetter owner, OffsetDrawable drawable, Rect bounds) {
        this.owner = owner;
        this.drawable = drawable;
        this.bounds = bounds;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        if (bitmap != null) {
            drawable.content = new BitmapDrawable(owner.context.getResources(), bitmap);
            drawable.content.setBounds(bounds);
            owner.textView.invalidate();
        }
    }
}
