/*
 * XListViewHeader posts this Runnable when loading starts, so the second loading frame animation
 * begins after a delay.
 */
package cn.albevex.cityquan.widget;

class SecondFrameStarter implements Runnable {

	final XListViewHeader header;

	SecondFrameStarter(XListViewHeader header) {
		this.header = header;
	}

	@Override
	public void run() {
		header.secondDrawable.start();
	}

}
