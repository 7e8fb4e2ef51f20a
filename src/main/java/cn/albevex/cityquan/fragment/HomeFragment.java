package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.TipImageView;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment extends HomeBaseFragment implements HasViews, OnViewChangedListener {

	private View fv;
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
		return fv == null ? null : fv.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fv = super.onCreateView(inflater, container, savedInstanceState);
		if (fv == null) {
			fv = inflater.inflate(R.layout.fragment_home, container, false);
		}
		return fv;
	}

	@Override
	public void onDestroyView() {
		fv = null;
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
		categoryMoreIcon = (TipImageView) hasViews.findViewById(R.id.iv_CLMore);
		messageIcon = (TipImageView) hasViews.findViewById(R.id.iv_message);
		tabIndicator = (TabPageIndicator) hasViews.findViewById(R.id.indicator);
		moreIcon = (ImageView) hasViews.findViewById(R.id.iv_more);
		topBar = hasViews.findViewById(R.id.rl_top);
		viewPager = (ViewPager) hasViews.findViewById(R.id.vpHome);
		if (messageIcon != null)
			messageIcon.setOnClickListener(new MessageIconClickListener(this));
		if (categoryMoreIcon != null)
			categoryMoreIcon.setOnClickListener(new CategoryMoreClickListener(this));
		if (moreIcon != null)
			moreIcon.setOnClickListener(new MoreClickListener(this));
		setupPager();
	}

}
