/*
 * Saves the list's scroll offsets on the fragment each time scrolling stops, so setupViews can
 * restore the position when the view is rebuilt.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.multicolumn.PLA_AbsListView;

class ListScrollListener implements PLA_AbsListView.OnScrollListener {
  final YeahListFragment2 yeahListFragment;
  ListScrollListener(final YeahListFragment2 fragment) {
    this.yeahListFragment = fragment;
  }
  @Override
  public void onScrollStateChanged(PLA_AbsListView plaAbsListView, int state) {
    // 停止滚动时记录位置
    if (state == 0) {
      // scrollTop is the negated top of the scroll child; setupViews later passes it as the y
      // offset to scrollTo.
      this.yeahListFragment.scrollTop = -this.yeahListFragment.listView.getScrollChildTop();
      this.yeahListFragment.scrollX = this.yeahListFragment.listView.getScrollX();
      this.yeahListFragment.scrollY = this.yeahListFragment.listView.getScrollY();
    }
  }

  /**
   * No per-scroll tracking is needed; only the stop state matters.
   */
  @Override
  public void onScroll(PLA_AbsListView plaAbsListView, int firstVisibleItem, int i2, int i3) {

  }

}
