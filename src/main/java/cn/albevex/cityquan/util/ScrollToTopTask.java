/*
 * Runnable that halts any running smooth scroll, then jumps the list to its first item.
 */
package cn.albevex.cityquan.util;

import android.widget.ListView;

final class ScrollToTopTask implements Runnable {

    final ListView listView;

    ScrollToTopTask(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.smoothScrollBy(0, 0);
        listView.setSelection(0);
    }
}
