/*
 * Runnable that asks a MyProgress view to redraw by invalidating it when run.
 */
package cn.albevex.cityquan.view;

class ProgressRedrawTask implements Runnable {
	final MyProgress progress;

	ProgressRedrawTask(MyProgress progress) {
		this.progress = progress;
	}

	@Override
	public void run() {
		this.progress.invalidate();
	}
}
