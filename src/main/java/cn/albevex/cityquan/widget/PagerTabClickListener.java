/*
 * Handles a click on one tab of PagerSlidingTabStrip by recording the click with NBSEventTrace and
 * then moving the strip's pager to the tab position fixed at construction.
 */
package cn.albevex.cityquan.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PagerTabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int position;

	PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		strip.pager.setCurrentItem(position);
	}
}
