/*
 * Runnable that smooth-scrolls the tab list to the row just above the given position: for tab 4 it
 * scrolls to row 3.
 */
package cn.albevex.cityquan.activity;

class ScrollToPositionTask implements Runnable {
    final CircleTabItemClickListener parent;
    final int position;

    ScrollToPositionTask(CircleTabItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        this.parent.activity.tabListView.smoothScrollToPosition(this.position - 1);
    }
}
