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
		// Slides the message count back into view.
		layout.switchView(false);
	}
}
