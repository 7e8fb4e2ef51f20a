/*
 * Wheel adapter over a List whose items are shown through toString, cut to a character limit with
 * "..." appended. The limit is computed at construction from the target width, which defaults to
 * the screen width, and from the select_date_textsize dimension.
 */
package cn.albevex.cityquan.view.a;

import android.content.Context;
import android.graphics.Paint;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ScreenUtils;

import java.util.List;

/** 
 * Wheel adapter implementation for lists of items
 */
public class ListWheelAdapter<T> implements WheelAdapter {
	List<T> items;
	private Context context;
	private int width;
	private int maxLength;

	public ListWheelAdapter(Context context, List<T> items) {
		this(context, items, ScreenUtils.getScreenWidth(context));
	}

	public ListWheelAdapter(Context context, List<T> items, int width) {
		this.items = items;
		this.context = context;
		this.width = width;
		calculateMaxLength();
	}

	public int getItemsCount() {
		return items.size();
	}

	public String getItem(int index) {
		String item = null;
		// An index outside the list yields null instead of throwing.
		if (index >= 0 && index < items.size()) {
			item = items.get(index).toString();
			if (item != null && item.length() > maxLength) {
				// A trimmed item is maxLength characters plus "...", so it can be three characters
				// longer than the limit.
				item = item.substring(0, maxLength) + "...";
			}
		}

		return item;
	}

	public int getMaxTextLength() {
		return -1;
	}

	@Override
	public String getRawItem(int index) {
		return null;
	}

	public void calculateMaxLength() {
		int textSize = this.context.getResources().getDimensionPixelSize(R.dimen.select_date_textsize);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setTextSize(textSize);
		float strLen;
		strLen = paint.getTextSize();
		// Treats each character as one text-size wide, minus four, e.g. width 1080 and text size
		// 40 give 27 - 4 = 23; the limit changes only when this method runs again.
		this.maxLength = (int) (this.width / strLen) - 4;
	}
}
