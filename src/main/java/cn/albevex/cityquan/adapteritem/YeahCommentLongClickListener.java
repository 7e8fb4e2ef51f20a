/*
 * Turns a long press on a comment row into a call to the view's replyListener, passing the bound
 * CommentBean and the pressed view.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;

import cn.albevex.cityquan.bean.CommentBean;

class YeahCommentLongClickListener implements
		View.OnLongClickListener {

	final YeahCommentView view;

	final CommentBean bean;

	YeahCommentLongClickListener(YeahCommentView view, CommentBean bean) {
		this.view = view;
		this.bean = bean;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no ordinary click follows. Without a
		// replyListener the result stays false and the system handles the press as usual.
		boolean result = false;
		if (view.replyListener != null) {
			result = true;
			view.replyListener.onReplyView(bean, v);
		}
		return result;
	}
	
}
