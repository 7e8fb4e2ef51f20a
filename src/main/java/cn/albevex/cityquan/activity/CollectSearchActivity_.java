/*
 * Wires CollectSearchActivity to its layout. onCreate first reads the launch extras into the
 * parent's fields, then runs the parent onCreate, then sets the activity_search layout. Every
 * setContentView call notifies the registered listener, and onViewChanged then looks up the three
 * views, attaches the cancel and type click handlers, and calls setupViews. Because extras are
 * injected before any view exists, setupViews already sees the right searchType and popup flags.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectSearchActivity_ extends CollectSearchActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is installed while init_ registers the listener, so the
		// registration lands on onViewChangedNotifier_. The previous notifier is restored
		// afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The override below fires notifyViewChanged, which reaches onViewChanged and from there
		// setupViews.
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
	public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(android.view.View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is a first back-key press routed to onBackPressed here; the
        // default handling still runs afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Lookups may return null, and click handlers are attached only to views that were found.
		// setupViews is called either way.
		searchEdit = ((EditText) hasViews.findViewById(R.id.et_search));
		cancelView = ((TextView) hasViews.findViewById(R.id.tv_cancel));
		typeView = ((TextView) hasViews.findViewById(R.id.tv_type));
		if (cancelView != null) {
			cancelView.setOnClickListener(new View.OnClickListener() {
				public void onClick(android.view.View view) {
					CollectSearchActivity_.this.goBack();
				}
			});
		}
		if (typeView != null) {
			typeView.setOnClickListener(new View.OnClickListener() {
				public void onClick(android.view.View view) {
					CollectSearchActivity_.this.showPopup(view);
				}
			});
		}
		setupViews();
	}

    /**
     * A value is read only when its key is present, so a missing extra leaves the field at its
     * Java default, 0 or false.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("openSale")) {
                openSale = extras_.getBoolean("openSale");
            }
            if (extras_.containsKey("openYeah")) {
                openYeah = extras_.getBoolean("openYeah");
            }
            if (extras_.containsKey("searchType")) {
                searchType = extras_.getInt("searchType");
            }
            if (extras_.containsKey("openPost")) {
                openPost = extras_.getBoolean("openPost");
            }
        }
    }

	@Override
	public void setIntent(Intent newIntent) {
		// Replacing the intent re-reads the extras into the fields, but views already set up are
		// not refreshed here.
		super.setIntent(newIntent);
        injectExtras();
	}

}
