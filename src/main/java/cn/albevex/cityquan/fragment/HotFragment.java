package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotFragment extends CircleFollowFragment implements HasViews, OnViewChangedListener {

	private View fragmentView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// register with this fragment's notifier while the base class is created
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		return fragmentView == null ? null : fragmentView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = super.onCreateView(inflater, container, savedInstanceState);
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.fragment_home_hot, container, false);
		}
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		fragmentView = null;
		super.onDestroyView();
	}

	private void init(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		emptyView = hasViews.findViewById(R.id.loading);
		errorView = hasViews.findViewById(R.id.view_nodata);
		tipLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_tip_content);
		tipText = (TextView) hasViews.findViewById(R.id.tv_tip);
		listView = (XListView) hasViews.findViewById(R.id.listview);
		if (errorView != null)
			errorView.setOnClickListener(new NoDataClickListener(this));
		if (tipText != null)
			tipText.setOnClickListener(new TipClickListener(this));
		loadData();
	}
}
