/*
 * Scrolls the message list so the item at position sits offset pixels above the list's bottom
 * edge.
 */
package cn.albevex.cityquan.activity;

class ScrollToPositionRunnable implements Runnable {
    final MessageDetailActivity activity;
    final int offset;
    final int position;

    ScrollToPositionRunnable(MessageDetailActivity activity, int offset, int position) {
        this.activity = activity;
        this.offset = offset;
        this.position = position;
    }

    @Override
    public void run() {
        // For example, a 1000-pixel-tall list with offset 200 places the item's top 800 pixels
        // from the list's top.
        int pos = activity.listView.getHeight() - offset;
        activity.listView.setSelectionFromTop(position, pos);
    }
}
