/*
 * Delayed task that hides the home fragment's message banner; 8 is the value of View.GONE.
 */
package cn.albevex.cityquan.fragment;

class HideViewRunnable implements Runnable {
  final MessageClickListener2 clickListener;
  HideViewRunnable(final MessageClickListener2 clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void run() {
    this.clickListener.homeFragment.messageBanner.setVisibility(8);
  }
}
