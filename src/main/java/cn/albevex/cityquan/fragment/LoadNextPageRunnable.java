/*
 * Runs the fragment's gap-filling load; removeItems posts it with a 100 ms delay.
 */
package cn.albevex.cityquan.fragment;

class LoadNextPageRunnable implements Runnable {
	final MineCollectFragment fragment;

	LoadNextPageRunnable(MineCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadNextPage();
	}
}
