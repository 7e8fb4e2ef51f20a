/*
 * Refresh step posted by YeahListFragment2.refresh. If the first visible position is 20 or less
 * and no refresh is running, it scrolls to position 0 and starts autoRefresh one second later.
 * Otherwise it reattaches the adapter, refreshes at once and calls autoRefresh again after 100 ms.
 */
package cn.albevex.cityquan.fragment;

class ScrollCheckRunnable implements Runnable {
  final YeahListFragment2 yeahListFragment;
  ScrollCheckRunnable(final YeahListFragment2 fragment){
    this.yeahListFragment = fragment;
  }

  @Override
  public void run() {
    if (this.yeahListFragment.listView.getFirstVisiblePosition() <= 20
        && !this.yeahListFragment.listView.isRefreshing()) {
      this.yeahListFragment.listView.scrollToPosition(0, 20);
      this.yeahListFragment.listView.postDelayed(new StopLoadRunnable(this), 1000l);
    } else {
      this.yeahListFragment.listView.setAdapter(this.yeahListFragment.listAdapter);
      this.yeahListFragment.listView.autoRefresh();
      this.yeahListFragment.listView.postDelayed(new FinishRefreshRunnable(this), 100l);
    }
  }
}
