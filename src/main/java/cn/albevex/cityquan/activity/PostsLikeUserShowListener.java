/*
 * Retry handler for the empty view. It shows the loading view again and repeats loadPraiseUsers
 * without changing the page number.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class PostsLikeUserShowListener implements EmptyViewHelper.OnRetryListener {

    final PostsLikeUserActivity activity;

    PostsLikeUserShowListener(PostsLikeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity
                .loadingView
                .setVisibility(View.VISIBLE);
        activity.loadPraiseUsers();
    }
}
