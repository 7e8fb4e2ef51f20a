/*
 * Per-tag click handler for a TagCloudLinkView. It reports the click to NBSEventTrace and then
 * passes the bound tag and its position to the view's onTagClickListener; without a listener
 * nothing else happens.
 */
package cn.albevex.cityquan.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TagClickListener implements View.OnClickListener {
	final TagCloudLinkView view;
	final TagBean tag;
	final int position;
	
	TagClickListener(TagCloudLinkView view, TagBean tag, int position) {
		this.view = view;
		this.tag = tag;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (this.view.onTagClickListener != null) {
			this.view.onTagClickListener.onTagClick(tag, position);
		}
	}
}
