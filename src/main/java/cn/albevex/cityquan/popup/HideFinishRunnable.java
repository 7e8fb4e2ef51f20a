/*
 * Last step of a fade-out: resets the popup's animating flag, then closes the window through
 * dismissImmediately.
 */
package cn.albevex.cityquan.popup;

class HideFinishRunnable implements Runnable {
	final HideAnimationListener hideListener;

	HideFinishRunnable(HideAnimationListener hl) {
		hideListener = hl;
	}

	@Override
	public void run() {
		hideListener.popup.animating = false;
		hideListener.popup.dismissImmediately();
	}
}
