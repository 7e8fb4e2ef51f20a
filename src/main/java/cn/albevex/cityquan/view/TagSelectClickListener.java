/*
 * Per-tag selection handler. After reporting to NBSEventTrace it marks the position selected on
 * the TagCloudLinkView and then notifies onTagSelectListener. Without a listener the click does
 * nothing, not even the selection.
 */
package cn.albevex.cityquan.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TagSelectClickListener implements View.OnClickListener {
	final TagCloudLinkView view;
	final TagBean tag;
	final int position;
	
	TagSelectClickListener(TagCloudLinkView view, TagBean tag, int position) {
		this.view = view;
		this.tag = tag;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (this.view.onTagSelectListener != null) {
			TagBean tag = this.tag;
			this.view.select(this.position);
			this.view.onTagSelectListener.onTagSelect(tag, position);
		}
	}
}
