/*
 * A retry from the topic list's empty view shows the loading view and reloads at the current page,
 * which showTopics rolls back after a failed later page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class RetryCallback implements EmptyViewHelper.OnRetryListener {
    final YeahTopicFragment fragment;

    RetryCallback(YeahTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadTopics();
    }
}
