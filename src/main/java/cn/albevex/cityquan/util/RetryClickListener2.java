/*
 * Handles taps on an EmptyViewHelper placeholder. After reporting the click to tracing, it hides
 * the view and calls the retry listener, but only while retryEnabled is set.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RetryClickListener2 implements View.OnClickListener {
	final EmptyViewHelper owner;
	
	RetryClickListener2( EmptyViewHelper emptyViewHelper) {
		this.owner = emptyViewHelper;
	}
	
	@Override
	  public void onClick(View paramView) {
		NBSEventTrace.onClickEvent(paramView);

	   if (owner.retryEnabled) {
		   owner.hide(paramView);
		   owner.retryListener.onRetry();
	   }
	  }
}
