/*
 * Extends MessageDetailActivity to fill its fields from intent extras and its view fields from the
 * layout, then starts it. In onCreate, extras are read before super.onCreate and the layout is set
 * after it. Each setContentView overload notifies this instance, and onViewChanged then finds the
 * views, attaches the reply and back click listeners, and calls initView. setIntent reads the
 * extras again when a new intent arrives.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.MyExpandableListView;
import cn.albevex.cityquan.view.ResizeRelativeLayout;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDetailActivity_
		extends MessageDetailActivity
		implements HasViews , OnViewChangedListener
	
	{
	private final OnViewChangedNotifier annotationHelper =
		new OnViewChangedNotifier();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this instance's notifier during init makes the listener registration go to
		// this activity. The earlier notifier is put back afterwards.
		OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		initAnnotations(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousHelper);
		// Set after super.onCreate, so the view binding and initView run once the base activity is
		// set up and the extras are in place.
		setContentView(R.layout.activity_message_detail);
	}
	
	private void initAnnotations(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		injectExtras();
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
		// Before API level 5 the platform does not route the back key (code 4) to onBackPressed,
		// so a first, non-repeated press is forwarded here.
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
		// A view missing from the layout leaves its field null. Only the two click targets are
		// null-checked before use.
		replyView = ((TextView) hasViews.findViewById(R.id.tv_reply));
		contentEdit = ((EditText) hasViews.findViewById(R.id.et_content));
		listView = ((MyExpandableListView) hasViews.findViewById(R.id.listView));
		rootLayout = ((ResizeRelativeLayout) hasViews.findViewById(R.id.root_group));
		titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
		faceButton = ((ImageView) hasViews.findViewById(R.id.face));
		faceLayout3 = ((FaceRelativeLayout) hasViews.findViewById(R.id.face_layout));
		backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
		
		if (replyView!= null) {
			replyView.setOnClickListener(new MessageDetailButtonClickListener(this));
		}
		if (backButton!= null) {
			backButton.setOnClickListener(new MessageDetailSecondButtonClickListener(this));
		}
		// Runs on every content-view change, so setting a new content view rebuilds the adapter
		// and starts another load.
		initView();
	}
	
	/**
	 * Only keys that are present overwrite fields, so a missing "pmtype" keeps the default "1" and
	 * a missing "postonly" keeps false.
	 */
	private void injectExtras() {
		Bundle args = getIntent().getExtras();
		if (args!= null) {
			if (args.containsKey("plid")) {
				plId = args.getString("plid");
			}
			if (args.containsKey("author")) {
				author = args.getString("author");
			}
			if (args.containsKey("pmtype")) {
				pmType = args.getString("pmtype");
			}
			if (args.containsKey("postonly")) {
				postOnly = args.getBoolean("postonly");
			}
			if (args.containsKey("touid")) {
				toUid = args.getString("touid");
			}
		}
	}
	
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras();
	}
	
	}
