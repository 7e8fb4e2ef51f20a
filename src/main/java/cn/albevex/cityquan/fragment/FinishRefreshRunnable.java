/*
 * Delayed task that calls autoRefresh on the list view of the fragment reached through the given
 * ScrollCheckRunnable.
 */
package cn.albevex.cityquan.fragment;

class FinishRefreshRunnable implements Runnable {
  final ScrollCheckRunnable checker;
  FinishRefreshRunnable(final ScrollCheckRunnable checker) {
    this.checker = checker;
  }

  @Override
  public void run() {
    this.checker.yeahListFragment.listView.autoRefresh();
  }
}
