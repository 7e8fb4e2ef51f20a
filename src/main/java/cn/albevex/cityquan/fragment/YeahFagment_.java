/*
 * Concrete YeahHomeFragment that inflates fragment_yeah when the parent supplies no view. Once the
 * view exists, it binds the pager, header image, ll_error layout, message banner, progress bar and
 * tab indicator. During onCreate its notifier is made current so the registration in
 * injectFromBundle lands on it, and onViewCreated triggers onViewChanged.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.DoubleMsgLayout;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YeahFagment_
		extends YeahHomeFragment
		implements HasViews, OnViewChangedListener
{
	private View rootView;
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		injectFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, because lookups go through
		// rootView.
		return this.rootView == null ? null : this.rootView.findViewById(id);
		}

	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
		if (this.rootView == null) {
			this.rootView = paramLayoutInflater.inflate(R.layout.fragment_yeah, paramViewGroup, false);
		}
		return this.rootView;
}

	public void onDestroyView() {
		this.rootView = null;
		super.onDestroyView();
	}

	private void injectFromBundle(Bundle paramBundle) { OnViewChangedNotifier.registerOnViewChangedListener(this); }

	public void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews paramHasViews)
	{
		this.viewPager = ((ViewPager)paramHasViews.findViewById(R.id.pager));
		this.headerImage = ((ImageView)paramHasViews.findViewById(R.id.iv_right));
		this.listContainer = ((LinearLayout)paramHasViews.findViewById(R.id.ll_error));
		this.messageBanner = ((DoubleMsgLayout)paramHasViews.findViewById(R.id.tv_yeah_tip));
		this.progressBar = ((ProgressBar)paramHasViews.findViewById(R.id.progressBar));
		this.tabIndicator = ((TabPageIndicator)paramHasViews.findViewById(R.id.indicator));
		// The write click listener is attached only when the layout contains that image.
		// setupViews runs either way, after every field has been assigned.
		if (this.headerImage != null)
			{ this.headerImage.setOnClickListener(new WriteClickListener(this)); }
		setupViews();
	}
}
