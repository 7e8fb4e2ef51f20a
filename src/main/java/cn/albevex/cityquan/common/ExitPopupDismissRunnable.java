/*
 * Completes an ExitPopup close by clearing the animations on its content and backdrop, then
 * closing the window through dismissSuper.
 */
package cn.albevex.cityquan.common;

class ExitPopupDismissRunnable implements Runnable {
	
	final ExitPopupDismissAnimListener listener;
	
	ExitPopupDismissRunnable(ExitPopupDismissAnimListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.popup.contentView.clearAnimation();
		listener.popup.backgroundView.clearAnimation();
		listener.popup.dismissSuper();
	}
}
