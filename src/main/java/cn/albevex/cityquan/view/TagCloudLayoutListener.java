/*
 * Global-layout callback that draws a TagCloudLinkView's tags only once: the initialized flag is
 * set before drawTags, so later layout passes do nothing.
 */
package cn.albevex.cityquan.view;

import android.view.ViewTreeObserver;

class TagCloudLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TagCloudLinkView view;
	
	TagCloudLayoutListener(TagCloudLinkView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (!this.view.initialized) {
			this.view.initialized = true;
			this.view.drawTags();
		}
	}
}
