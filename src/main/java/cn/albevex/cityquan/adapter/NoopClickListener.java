/*
 * Click handler that reports the click to NBSEventTrace and takes no further action.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoopClickListener implements View.OnClickListener {
	final MessageDetailAdapter owner;

    NoopClickListener(MessageDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
