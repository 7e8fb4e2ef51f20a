package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.activity.CodeScannerActivity;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ScanClickListener implements View.OnClickListener {
	final HomeBaseFragment fragment;

	ScanClickListener(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		fragment.moreMenu.dismiss();
		EventTracker.onEvent(fragment.getActivity(), "home_caidan_sys");
		CodeScannerActivity.start2(fragment.getActivity());
	}
}
