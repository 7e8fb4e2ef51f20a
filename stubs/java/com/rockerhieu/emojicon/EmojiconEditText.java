// Small working replacement for the emojicon library (com.rockerhieu.emojicon), emoji as plain Unicode text; not the published library.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText: the emoji are plain Unicode characters, drawn by the system font.
 */
public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context) {
		super(context);
	}

	/**
	 * Ignores the library's emojiconSize attribute, which sizes its emoji images.
	 */
	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
