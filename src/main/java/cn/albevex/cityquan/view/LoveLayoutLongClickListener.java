/*
 * Long-press handler that toggles the LoveLayout's expanded state; returning true consumes the
 * event so no ordinary click follows.
 */
package cn.albevex.cityquan.view;

import android.view.View;

class LoveLayoutLongClickListener implements View.OnLongClickListener {
	final LoveLayout layout;

	LoveLayoutLongClickListener(LoveLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onLongClick(View v) {
		this.layout.toggleExpand();
		return true;
	}
}
