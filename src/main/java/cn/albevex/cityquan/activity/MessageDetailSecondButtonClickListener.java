/*
 * Click handler that records the click through NBSEventTrace and then calls goBack on the wrapped
 * MessageDetailActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MessageDetailSecondButtonClickListener implements View.OnClickListener {

     final MessageDetailActivity_ activity;

	MessageDetailSecondButtonClickListener(final MessageDetailActivity_ messageDetailActivity_) {
        activity = messageDetailActivity_;
    }

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.goBack();
	}
}
