/*
 * Clears the menu's hiding flag so that a later hideMenu can run, then closes the PopupWindow.
 */
package cn.albevex.cityquan.common;

class PostMoreDismissRunnable implements Runnable {
	
	final PostMoreDismissAnimListener listener;
	
	PostMoreDismissRunnable(PostMoreDismissAnimListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.popup.hiding = false;
		listener.popup.dismiss();
	}
}
