/*
 * onCreate makes its own OnViewChangedNotifier current, registers itself and reads the extras,
 * runs the base onCreate, restores the previous notifier and only then sets the layout. Each
 * setContentView overload notifies that notifier, which calls onViewChanged; that binds the title
 * bar, attaches the click listeners and runs initViews. The extras must be read before the layout
 * is set, because initViews uses url, title, mode and codeType.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the extras url, title, mode and code_type, binds the title bar by id and
 * then calls initViews.
 */
public class WebViewActivity_
		extends WebViewActivity
		implements HasViews, OnViewChangedListener
{
	/**
	 * Notifier owned by this instance; only listeners registered while it is current are told of
	 * view changes.
	 */
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// registerOnViewChangedListener adds to whichever notifier is current, so this one is
		// swapped in first and the previous one is restored after super.onCreate.
		OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousHelper);
		// Although the previous notifier is back in place, the overridden setContentView notifies
		// annotationHelper directly, which triggers onViewChanged and so initViews.
		setContentView(R.layout.activity_webview);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		// With no extras, or a key missing, the fields keep their defaults (null strings and 0),
		// which means a plain page with no request code.
		if (extras_ != null) {
			if (extras_.containsKey("url")) {
				url = extras_.getString("url");
			}
			if (extras_.containsKey("title")) {
				title = extras_.getString("title");
			}
			if (extras_.containsKey("mode")) {
				mode = extras_.getInt("mode");
			}
			if (extras_.containsKey("code_type")) {
				codeType = extras_.getInt("code_type");
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every overload notifies, so setting the content again binds the views again and runs
		// initViews again, replacing the fragment.
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
		titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
		shareButton = ((ImageView) hasViews.findViewById(R.id.iv_share));
		// Missing views only skip their listener, but initViews uses titleView and shareButton
		// unchecked, so the layout must have tv_title and iv_share.
		if (backButton != null) {
			backButton.setOnClickListener(new WebViewBackClickListener(this));
		}
		if (shareButton != null) {
			shareButton.setOnClickListener(new WebViewShareClickListener(this));
		}
		// Runs last, once all three views are bound.
		initViews();
	}
}
