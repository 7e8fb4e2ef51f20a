/*
 * Tapping a collect list's search-bar header does not open a search. It only tells the host's
 * edit-state listener, if one was given, to cancel editing.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SearchBarClickListener implements View.OnClickListener {
	final MineCollectFragment fragment;

	SearchBarClickListener(MineCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		if (fragment.listener != null) {
			fragment.listener.onEditCancel();
		}
	}
}
