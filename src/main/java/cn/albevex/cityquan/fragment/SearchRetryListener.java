/*
 * Retry hook for the search empty view: shows the loading view again and repeats the request for
 * the current page without changing it.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class SearchRetryListener implements EmptyViewHelper.OnRetryListener {
    final SearchResultFragment fragment;

    SearchRetryListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onRetry() {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadPage();
    }
}
