/*
 * Replaces measuring with a size worked out from maxSize and the drawable's intrinsic size. While
 * maxSize is 0 or below, HttpImageView measures as usual. setMaxSize asks for a new layout only
 * when the value actually changes.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.albevex.cityquan.http.view.HttpImageView;

/**
 * Shows a post's only image at its own aspect ratio, its longer side scaled to the max size.
 * Without a drawable the view is a max-size square.
 */
public class HttpSingleImageView extends HttpImageView {

    private int maxSize;

    public HttpSingleImageView(Context context) {
        super(context);
    }

    public HttpSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpSingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxSize(int maxSize) {
        if (this.maxSize != maxSize) {
            this.maxSize = maxSize;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxSize <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = maxSize;
        int height = maxSize;
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size report -1, as colour drawables do, and keep the
        // max-size square.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 400x200 image with max size 300 is shown at 300x150.
            float scale = (float) maxSize / Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Rounding can make the short side 0 for very thin images; for example, 1000x1 at max
            // size 300 gives 300x0.
            width = Math.round(drawable.getIntrinsicWidth() * scale);
            height = Math.round(drawable.getIntrinsicHeight() * scale);
        }
        // resolveSize lets a smaller EXACTLY or AT_MOST spec from the parent cut either side down
        // independently, and the aspect ratio is not kept then.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
