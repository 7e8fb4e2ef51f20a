/*
 * Forwards long presses on collect rows to the fragment, whose return value tells Android whether
 * the press was consumed.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final MineCollectFragment fragment;

	ItemLongClickListener(MineCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		return fragment.onItemLongClick(view);
	}
}
