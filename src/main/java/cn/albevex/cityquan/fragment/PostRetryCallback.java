/*
 * A retry from the post list's empty view shows the loading view again and repeats loadPosts with
 * the current page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class PostRetryCallback implements EmptyViewHelper.OnRetryListener {
    final PostListFragment2 fragment;

    PostRetryCallback(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadPosts();
    }
}
