package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.activity.CirclePostsAddActivity;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NewPostClickListener implements View.OnClickListener {
	final HomeBaseFragment fragment;

	NewPostClickListener(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		fragment.moreMenu.dismiss();
		EventTracker.onEvent(fragment.getActivity(), "home_caidan_ft");
		CirclePostsAddActivity.openAddPosts(fragment.getActivity());
	}
}
