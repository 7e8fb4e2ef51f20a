/*
 * Retry handler for the empty view: it shows the loading indicator again and reloads the current
 * page without the pull-to-refresh hint.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class ListRetryListener implements EmptyViewHelper.OnRetryListener {
  final YeahListFragment2 yeahListFragment;
  ListRetryListener(final YeahListFragment2 fragment) {
    this.yeahListFragment = fragment;
  }

  @Override
  public void onRetry() {
    this.yeahListFragment.loadingView.setVisibility(View.VISIBLE);
    this.yeahListFragment.loadData(false);
  }
}
