/*
 * Extends MineFanActivity to set its layout, bind its view fields and start it. The layout is set
 * after super.onCreate, and each setContentView overload notifies this instance. onViewChanged
 * then finds the pager, tabs, back button and title, attaches the back click listener, and calls
 * initView. No intent extras are read.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFanActivity_
		extends MineFanActivity
		implements HasViews , OnViewChangedListener
	
	{
	private final OnViewChangedNotifier annotationHelper =
		new OnViewChangedNotifier();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// During init the notifier swap routes the listener registration to this instance's
		// helper, and the earlier one is restored afterwards.
		OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		initAnnotations(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousHelper);
		setContentView(R.layout.activity_mypost);
	}
	
	private void initAnnotations(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		annotationHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before API level 5, back-key presses (code 4) do not reach onBackPressed on their own,
		// so the first non-repeated press is forwarded here.
		if (SdkVersionHelper.getSdkInt()< 5) {
			if (keyCode == 4) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
		tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator));
		backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
		titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
		// Only the back button is null-checked; initView below uses the other fields directly.
		if (backButton!= null) {
			backButton.setOnClickListener(new MineFanClickListener(this));
		}
		// Runs on every content-view change, so each new content view builds a new pager adapter.
		initView();
	}
	
	}
