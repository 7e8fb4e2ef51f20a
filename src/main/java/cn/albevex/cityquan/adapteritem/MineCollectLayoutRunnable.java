/*
 * Copies a check button's width into the static editOffset, which every MineCollectItemView
 * shares.
 */
package cn.albevex.cityquan.adapteritem;

class MineCollectLayoutRunnable implements Runnable {

	final MineCollectItemView view;

	MineCollectLayoutRunnable(MineCollectItemView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// getWidth is zero until the button has been laid out.
		MineCollectItemView.editOffset = view.checkButton.getWidth();
	}
	
}
