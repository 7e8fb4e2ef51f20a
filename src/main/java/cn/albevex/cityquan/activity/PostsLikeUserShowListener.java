package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.ErrorViewUtil;

/**
 * Retry hook for the error view. It shows the loading view again and reloads the current page.
 */
class PostsLikeUserShowListener implements ErrorViewUtil.OnRetryListener {

    final PostsLikeUserActivity activity;

    PostsLikeUserShowListener(PostsLikeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity
                .loadingView
                .setVisibility(View.VISIBLE);
        activity.loadData();
    }
}
