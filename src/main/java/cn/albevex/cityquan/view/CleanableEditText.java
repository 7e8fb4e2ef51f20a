/*
 * Edit text with a clear control. init keeps the existing left compound drawable, loads the clear
 * icon with its intrinsic bounds and registers a ClearButtonWatcher. setDrawableRight swaps the
 * right drawable while keeping the left one, and a touch released over any right drawable empties
 * the text.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.albevex.cityquan.R;

public class CleanableEditText extends BaseEditText {
	Drawable leftDrawable;
	Drawable clearDrawable;

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Read once at construction, so setDrawableRight always restores this left drawable, even
		// if another was set later.
		leftDrawable = getCompoundDrawables()[0];
		clearDrawable = getResources().getDrawable(R.mipmap.btn_edittext_clean);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		addTextChangedListener(new ClearButtonWatcher(this));
	}

	final void setDrawableRight(Drawable d) {
		setCompoundDrawables(leftDrawable, null, d, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable's area is taken as the strip within getTotalPaddingRight of the right
		// edge. The event still goes to super afterwards.
		if ((event.getAction() == MotionEvent.ACTION_UP)
				&& (getCompoundDrawables()[2] != null)
				&& (event.getX() > (getWidth() - getTotalPaddingRight()))) {
			setText("");
		}

		return super.onTouchEvent(event);
	}

	/**
	 * No-op TextWatcher, so subclasses override only the callbacks they need.
	 */
	public static class TextWatcherAdapter implements TextWatcher {
		public TextWatcherAdapter() {
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
		}
	}
}
