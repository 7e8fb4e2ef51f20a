/*
 * XListViewHeader posts this Runnable when loading starts, so the third loading frame animation
 * begins after a longer delay.
 */
package cn.albevex.cityquan.widget;

class ThirdFrameStarter implements Runnable {

	final XListViewHeader header;

	ThirdFrameStarter(XListViewHeader header) {
		this.header = header;
	}

	@Override
	public void run() {
		header.thirdDrawable.start();
	}

}
