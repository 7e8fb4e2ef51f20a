package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MessageClickListener implements View.OnClickListener {
	final HomeBaseFragment fragment;

	MessageClickListener(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		fragment.moreMenu.dismiss();
		fragment.openMessages();
	}
}
