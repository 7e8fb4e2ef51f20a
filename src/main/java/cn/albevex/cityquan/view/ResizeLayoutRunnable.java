package cn.albevex.cityquan.view;

class ResizeLayoutRunnable implements Runnable {
	final ResizeRelativeLayout layout; 

	ResizeLayoutRunnable(ResizeRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		// Does nothing when no resize listener is set.
		if (this.layout.listener != null) {
			this.layout.listener.onResize(this.layout.getResizeState());
		} 
	}
}
