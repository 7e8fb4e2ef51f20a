/*
 * Runnable that, when run, scrolls the message detail activity held by the load callback to its
 * bottom.
 */
package cn.albevex.cityquan.activity;

class ScrollToBottomRunnable implements Runnable {

    final MessageDetailLoadCallback loadCallback;

	ScrollToBottomRunnable(final MessageDetailLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

	@Override
	public void run() {
		loadCallback.activity.scrollToBottom();
	}
}
