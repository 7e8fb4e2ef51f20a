/*
 * Turns a click on a comment row into a reply request for the bound CommentBean, after reporting
 * the click to NBSEventTrace.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.bean.CommentBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahCommentClickListener implements View.OnClickListener {

	final YeahCommentView view;

	final CommentBean bean;

	YeahCommentClickListener(YeahCommentView view, CommentBean bean) {
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// When no replyListener is set, the click does nothing. The height passed is the item
		// root's height measured at click time.
		if (view.replyListener != null)
			view.replyListener.onReplyAt(this.bean, view.itemRoot.getHeight());
	}
	
}
