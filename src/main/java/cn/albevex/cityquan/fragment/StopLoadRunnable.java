/*
 * Delayed task that calls autoRefresh on the list view of the fragment reached through the given
 * ScrollCheckRunnable.
 */
package cn.albevex.cityquan.fragment;

class StopLoadRunnable implements Runnable {
  final ScrollCheckRunnable checker;
  StopLoadRunnable(final ScrollCheckRunnable scrollCheckRunnable) {
    this.checker = scrollCheckRunnable;
  }

  @Override
  public void run() {
    this.checker.yeahListFragment.listView.autoRefresh();
  }
}
