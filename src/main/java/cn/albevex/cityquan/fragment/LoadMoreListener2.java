/*
 * Auto-load hook for the post list: it advances to the next page number first, so loadPosts
 * requests that page.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class LoadMoreListener2 implements XListView.OnAutoLoadListener {
	final PostListFragment fragment;

	LoadMoreListener2(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoLoad() {
		fragment.page++;
		fragment.loadPosts();
	}
}
