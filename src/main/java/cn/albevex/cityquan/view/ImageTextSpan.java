/*
 * Inline text span that draws a drawable resource as an icon iconSize pixels high, keeping its
 * aspect ratio, inside a line estimated from the text size. getDrawable loads the resource once
 * and fixes its width, vertical offset and bounds. draw fetches the drawable through a
 * weak-reference cache and paints it translated to the span's position.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import cn.albevex.cityquan.util.ScreenUtils;

import java.lang.ref.WeakReference;

public class ImageTextSpan extends DynamicDrawableSpan {
	private int verticalOffset;
	private final Context context;
	private final int drawableRes;
	private Drawable drawable;
	private WeakReference<Drawable> cachedDrawable;
	private final int lineHeight;
	private int padding;
	private final int iconSize;
	private int drawWidth;
	private int drawHeight;

	public ImageTextSpan(Context context, int drawableRes, int iconSize, float textSize) {
		super(ALIGN_BASELINE);
		this.context = context;
		this.drawableRes = drawableRes;
		this.iconSize = iconSize;
		this.drawHeight = this.iconSize;
		this.drawWidth = this.iconSize;
		// Line height is estimated as 1.2 times the text size, e.g. 30 px text gives 36.
		this.lineHeight = (int) (textSize * 1.2f);
		padding = ScreenUtils.dpToPx(context, 5f);
	}

	/* (non-Javadoc)
	 * @see android.text.style.DynamicDrawableSpan#getDrawable()
	 */
	@Override
	public Drawable getDrawable() {
		if (drawable == null) {
			drawable = context.getResources().getDrawable(drawableRes);

			if (drawable != null) {
				drawHeight = iconSize;
				// Width follows the intrinsic aspect ratio, multiplying before dividing to keep
				// precision, e.g. iconSize 24 with a 48 by 32 intrinsic size gives 24 * 48 / 32 =
				// 36.
				drawWidth = drawHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
				verticalOffset = Math.max(0, (lineHeight - drawHeight) / 2);

				drawable.setBounds(padding, verticalOffset, drawWidth + padding, verticalOffset + drawHeight);
			}
		}

		return drawable;
	}

	/* (non-Javadoc)
	 * @see android.text.style.DynamicDrawableSpan#draw(android.graphics.Canvas, java.lang.CharSequence, int, int, float, int, int, int, android.graphics.Paint)
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		canvas.save();
		Drawable drawable = getCachedDrawable();
		if (drawable != null) {
			// Shifting left by padding cancels the padding built into the bounds, so the icon's
			// left edge lands at x.
			canvas.translate((int) (x - padding), top + verticalOffset);
			drawable.draw(canvas);
			canvas.restore();
		}
	}

	private Drawable getCachedDrawable() {
		// Rebuilds the weak reference when it is absent or cleared; getDrawable returns the
		// already loaded instance after the first call.
		if (cachedDrawable == null || cachedDrawable.get() == null) {
			cachedDrawable = new WeakReference<Drawable>(getDrawable());
		}

		return cachedDrawable.get();
	}
}
