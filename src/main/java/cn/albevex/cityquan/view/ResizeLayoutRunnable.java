/*
 * Deferred task that reports the ResizeRelativeLayout's current keyboard visibility to its
 * keyboard listener, doing nothing when none is set.
 */
package cn.albevex.cityquan.view;

class ResizeLayoutRunnable implements Runnable {
	final ResizeRelativeLayout layout; 

	ResizeLayoutRunnable(ResizeRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (this.layout.keyboardListener != null) {
			this.layout.keyboardListener.onKeyboardStateChanged(this.layout.isKeyboardShown());
		} 
	}
}
