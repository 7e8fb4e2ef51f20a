package cn.albevex.cityquan.view;

/**
 * Posted to hide the double message layout once it runs.
 */
class DoubleMsgHideTask implements Runnable {
	final DoubleMsgLayout layout;

	DoubleMsgHideTask(DoubleMsgLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		// Passes false to the layout's own accessor.
		DoubleMsgLayout.access$2400(layout, false);
	}
}
