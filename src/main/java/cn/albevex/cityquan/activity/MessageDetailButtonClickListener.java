/*
 * Click handler that records the click through NBSEventTrace and then opens the more-options menu
 * on the wrapped MessageDetailActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MessageDetailButtonClickListener implements View.OnClickListener {

     final MessageDetailActivity_ activity;

	MessageDetailButtonClickListener(final MessageDetailActivity_ messageDetailActivity_) {
        activity = messageDetailActivity_;
    }

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.showMoreMenu();
	}
}
