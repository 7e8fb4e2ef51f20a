package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.activity.SearchActivity;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SearchClickListener implements View.OnClickListener {
	final HomeBaseFragment fragment;

	SearchClickListener(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		fragment.moreMenu.dismiss();
		EventTracker.onEvent(fragment.getActivity(), "home_search");
		SearchActivity.start(fragment.getActivity());
	}
}
