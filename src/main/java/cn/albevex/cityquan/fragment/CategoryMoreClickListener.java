package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CategoryMoreClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	CategoryMoreClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		fragment.showCategoryMenu();
	}
}
