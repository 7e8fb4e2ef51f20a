/*
 * Reports a like-button click to NBSEventTrace, then tells the head view's loveListener which like
 * state is requested.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahHeadLikeClickListener implements View.OnClickListener {

	final YeahHeadView view;

	YeahHeadLikeClickListener(YeahHeadView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (view.loveListener != null) {
			// Passes the inverse of the button's current selected state, so a selected button
			// yields false. The selection itself is not changed here.
			view.loveListener.onLoveChanged(!v.isSelected());
		}
	}
	
}
