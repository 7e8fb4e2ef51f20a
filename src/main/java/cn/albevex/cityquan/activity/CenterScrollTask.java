package cn.albevex.cityquan.activity;

class CenterScrollTask implements Runnable {
    final CircleTabItemClickListener parent;
    final int position;

    CenterScrollTask(CircleTabItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        // Scroll so the selected tab ends up near the middle of the visible range
        int offset = this.parent.activity.tabListView.getLastVisiblePosition()
                - this.parent.activity.tabListView.getFirstVisiblePosition();
        // Example: visible rows 4..10 give an offset of 6, so selecting 8 scrolls to 11, and row 8
        // ends up about mid-screen.
        this.parent.activity.tabListView.smoothScrollToPosition(offset / 2 + this.position);
    }
}
