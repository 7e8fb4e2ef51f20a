/*
 * Handles the reloadFirstPage response. It refreshes the unread count and merges the returned
 * reminders into the held list instead of replacing it.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.RemindDataBean;
import cn.albevex.cityquan.http.HttpCallback;

class RemindPageCallback extends HttpCallback<RemindDataBean> {
	final RemindListFragment fragment;

	RemindPageCallback(RemindListFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(String tag, RemindDataBean result) {
		super.onSuccess(tag, result);
		fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
		fragment.updateUnread(result);
		// A null result or list leaves the held reminders untouched.
		if (result != null && result.getList() != null) {
			fragment.mergeReminds(result.getList());
		}
	}
}
