/*
 * Receives the post list response for PostListFragment. A page with a list is appended; a missing
 * result or list shows the empty view. Errors show the matching error view, and onFinish hides the
 * spinners.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.PostListDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class PostListCallback2 extends HttpCallback<PostListDataBean> {
	final PostListFragment fragment;

	PostListCallback2(PostListFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(String tag, PostListDataBean result) {
		super.onSuccess(tag, result);
		// Reattaches the auto-load listener that onFinish clears.
		fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
		if (result == null || result.getList() == null) {
			fragment.showEmptyView(0);
			fragment.listView.setNoMoreView(true);
		} else {
			fragment.appendPosts(result.getList());
			// A page shorter than perPage is the last one. For example, 12 items with perPage 20
			// sets the no-more state.
			if (result.getList().size() < fragment.perPage)
				fragment.listView.setNoMoreView(true);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.listView.stopRefreshAndLoadMore();
		fragment.listView.setAutoLoadListener(null);
		fragment.loading.setVisibility(View.GONE);
	}

	@Override
	protected void onError(String tag, Result.ErrorMsg msg) {
		super.onError(tag, msg);
		// Type 1 comes from onError and type 2 from onNetworkError. showEmptyView acts only while
		// no posts are held.
		fragment.showEmptyView(1);
	}

	@Override
	protected void onNetworkError(int errorCode, String msg) {
		super.onNetworkError(errorCode, msg);
		fragment.showEmptyView(2);
	}
}
