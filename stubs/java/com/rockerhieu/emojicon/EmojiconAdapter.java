// Small working replacement for the emojicon library (com.rockerhieu.emojicon), emoji as plain Unicode text; not the published library.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

/**
 * One grid cell per emoji: a centred text view showing the emoji's text (empty for a blank cell).
 */
public class EmojiconAdapter extends ArrayAdapter<Emojicon> {

	public EmojiconAdapter(Context context, List<Emojicon> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiconTextView cell = (EmojiconTextView) convertView;
		if (cell == null) {
			// Built in code; the library inflates its emojicon_item layout instead.
			cell = new EmojiconTextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
					getContext().getResources().getDisplayMetrics());
			cell.setPadding(0, padding, 0, padding);
		}
		String emoji = getItem(position).getEmoji();
		cell.setText(emoji == null ? "" : emoji);
		return cell;
	}
}
