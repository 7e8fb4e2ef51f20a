/*
 * Emoji-capable text view. Below API 21 it remembers the requested bottom padding in bottomPadding
 * and applies it reduced by the current line spacing. setLineSpacing, setTextSize and setPadding
 * all reapply that value, while getPaddingBottom reports the unreduced one.
 */
package cn.albevex.cityquan.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * <br> File Name :BaseTextView.java
 * <br> API 21 以下的系统在使用setLineSpacing时会影响paddingBottom，
 * <br> 所以此处进行兼容处理。
 */
public class BaseTextView extends EmojiconTextView {

	private int bottomPadding;
	private float lineSpacingMultiplier = 1;
	private float lineSpacingExtra = 0;

	public BaseTextView(Context context) {
		super(context);
		initPadding();
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPadding();
	}

	public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPadding();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPadding();
	}

	/**
	 * Captures the inflated bottom padding before any adjustment; on API 16 to 20 it reapplies the
	 * current spacing so that padding is recomputed immediately.
	 */
	private void initPadding() {
		bottomPadding = super.getPaddingBottom();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
		}
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		// Stored so that subtractLineSpacing, reached through the setPadding call below, uses the
		// new values.
		lineSpacingExtra = add;
		lineSpacingMultiplier = mult;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
					bottomPadding);
		}
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
					bottomPadding);
		}
	}

	@Override
	public int getPaddingBottom() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return bottomPadding;
		}
		return super.getPaddingBottom();
	}

	/**
	 * Removes the spacing added by the extra and the multiplier. With extra 4, multiplier 1.5 and
	 * text size 20, add is 4 + 20 * 0.5 = 14, so a bottom of 30 becomes 16. Negative inputs come
	 * back unchanged.
	 */
	public int subtractLineSpacing(int bottom) {

		if (bottom >= 0) {
			float add = lineSpacingExtra;

			// Extra spacing produced by the line-spacing multiplier at the
			// current text size.
			if (getPaint() != null) {
				add += (getTextSize() * (lineSpacingMultiplier - 1));
			}

			bottom -= (int) add;
		}

		return bottom;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// The requested value is recorded before reducing, so getPaddingBottom and later
			// reapplications start from it rather than from the reduced figure.
			bottomPadding = bottom;
			bottom = subtractLineSpacing(bottom);
			super.setPadding(left, top, right, bottom);
		} else {
			super.setPadding(left, top, right, bottom);
		}
	}
}
