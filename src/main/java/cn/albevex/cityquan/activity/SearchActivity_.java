/*
 * Subclass that binds the search screen's views and its fid and site extras through the
 * AndroidAnnotations notifier. The extras are read in onCreate before super.onCreate. Setting the
 * layout then triggers onViewChanged, which finds the views, wires the type label and cancel
 * button, and calls initViews.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_ extends SearchActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is active only during init and super.onCreate; the previous
		// notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_search);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
				// The back key goes to onBackPressed here only below API level 5; later platforms
				// make that call themselves.
				if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					onBackPressed();
				}
				return super.onKeyDown(keyCode, event);
		}

	@Override
	public void onViewChanged(HasViews hasViews) {
		typeText = (TextView) hasViews.findViewById(R.id.tv_type);
		searchEdit = (EditText) hasViews.findViewById(R.id.et_search);
		cancelText = (TextView) hasViews.findViewById(R.id.tv_cancel);
		// Tapping the type label opens the scope popup anchored to it; cancel finishes the
		// activity.
		if (typeText != null) {
			typeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SearchActivity_.this.showFilter(view);
				}
			});
		}
		if (cancelText != null) {
			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SearchActivity_.this.close();
				}
			});
		}
		// Runs last, so forumId and the views are ready when initViews picks the scope and builds
		// the first fragment.
		initViews();
	}

	/**
	 * A missing key leaves siteName or forumId unchanged, which is null on first launch.
	 */
	private void injectExtras() {
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("site")) {
				siteName = bundle.getString("site");
			}
			if (bundle.containsKey("fid")) {
				forumId = bundle.getString("fid");
			}
		}
	}

	/**
	 * A new intent updates the fields, but initViews does not run again, so the scope and
	 * fragments keep their earlier state.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras();
	}

}
