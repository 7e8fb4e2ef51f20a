/*
 * Subclass of the emoji-aware EmojiconEditText that adds no behaviour and only forwards the three
 * standard view constructors.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rockerhieu.emojicon.EmojiconEditText;

public class BaseEditText extends EmojiconEditText {

	public BaseEditText(Context context) {
		super(context);
	}

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
