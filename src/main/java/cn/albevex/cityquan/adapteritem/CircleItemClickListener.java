/*
 * Handles clicks on a circle list item by reporting the click to NBSEventTrace, then passing the
 * bound CircleBean to the owning view's followListener.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CircleItemClickListener implements View.OnClickListener {

	final CircleListItemView view;

	final CircleBean bean;

	CircleItemClickListener(CircleListItemView view, CircleBean bean) {
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// followListener is read from the view at click time, so a listener assigned after this
		// object is built is still used.
		view.followListener.onFollowClick(this.bean);
	}
	
}
