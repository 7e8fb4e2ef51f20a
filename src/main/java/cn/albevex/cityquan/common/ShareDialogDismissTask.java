/*
 * Task posted to a Handler that dismisses the ShareDialog after its exit animation has ended.
 */
package cn.albevex.cityquan.common;

class ShareDialogDismissTask implements Runnable {
	final ShareDialogHideListener owner;

	ShareDialogDismissTask(ShareDialogHideListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.dismiss();
	}
}
