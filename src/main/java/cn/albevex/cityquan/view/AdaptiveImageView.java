/*
 * Image view that, after normal measuring, can force a fixed aspect ratio by deriving one side
 * from the other; setTypeAndRatio stores the ratio and requests a new layout.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdaptiveImageView extends ImageView {

	private int ratioWidth;
	private int ratioHeight;
	private Type ratioType;

	public AdaptiveImageView(Context context) {
		this(context, null);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until both ratio parts are positive the view measures like a plain ImageView; ratioType
		// is switched on here, so it has to be set together with the ratio.
		if (ratioWidth > 0 && ratioHeight > 0) {
			int measureWidth = getMeasuredWidth();
			int measureHeight = getMeasuredHeight();
			switch (ratioType) {
			case HEIGHT:
				// HEIGHT keeps the measured height and derives the width: a 3:2 ratio with height
				// 200 gives 3 * 200 / 2 = 300, using integer division.
				measureWidth = ratioWidth * measureHeight / ratioHeight;
				break;
			case WIDTH:
				measureHeight = ratioHeight * measureWidth / ratioWidth;
				break;
			default:
				break;
			}
			setMeasuredDimension(measureWidth, measureHeight);
		}
	}

	public void setTypeAndRatio(Type type, int ratioWidth, int ratioHeight) {
		this.ratioType = type;
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
		requestLayout();
	}

	public static enum Type {
		WIDTH, HEIGHT
	}
}
