/*
 * Task posted to a Handler that clears the popup's animating flag and then dismisses the popup.
 */
package cn.albevex.cityquan.common;

class SaleFilterDismissTask implements Runnable {
	final SaleFilterHideListener owner;

	SaleFilterDismissTask(SaleFilterHideListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.animating = false;
		owner.owner.dismiss();
	}
}
