/*
 * Auto-load handler that advances the fragment to the next page and requests it without the
 * refreshing hint.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.multicolumn.XListView;

class ListAutoLoadListener implements XListView.AutoLoadListener {
  final YeahListFragment2 yeahListFragment;
  ListAutoLoadListener(final YeahListFragment2 yeahListFragment) {
    this.yeahListFragment = yeahListFragment;
  }

  @Override
  public void onAutoLoad() {
    // The page must be raised before loadData, which reads it to build the request.
    this.yeahListFragment.page++;
    this.yeahListFragment.loadData(false);
  }
}
