/*
 * Subclass that binds the reply screen's views and reads its intent extras through the
 * AndroidAnnotations notifier. onCreate reads the tid, replyPid and reppost extras before
 * super.onCreate and then sets the layout. Setting the layout fires onViewChanged, which finds the
 * views, attaches click handlers and calls initView last, so initView sees both the extras and the
 * views.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.ResizeRelativeLayout;
import cn.albevex.cityquan.view.editText.PostsEditText;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleReplyActivity_ extends SaleReplyActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is active only during init and super.onCreate; the previous
		// notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_reply);
	}

	private void init_(Bundle savedInstanceState) {
		// Registering here lets the later notifyViewChanged call reach onViewChanged.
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
				// The back key is routed to onBackPressed here only below API level 5 (ECLAIR);
				// newer platforms call onBackPressed themselves.
				if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					onBackPressed();
				}
				return super.onKeyDown(keyCode, event);
		}

	@Override
	public void onViewChanged(HasViews hasViews) {
		faceButton = (ImageView) hasViews.findViewById(R.id.face);
		contentEditText = (PostsEditText) hasViews
				.findViewById(R.id.content);
		faceLayout5 = (FaceRelativeLayout) hasViews
				.findViewById(R.id.face_layout);
		contentLayout = (ResizeRelativeLayout) hasViews
				.findViewById(R.id.rlContent);
		bottomView3 = hasViews.findViewById(R.id.ll_bottom);
		talkPicLayout = hasViews
				.findViewById(R.id.talk_pic_visible_layout);

		View view = hasViews.findViewById(R.id.publish);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SaleReplyActivity_.this.publish();
				}
			});
		}

		// The back button calls finish directly, so it skips the emoji-panel check and the exit
		// confirmation in onBackPressed.
		View view2 = hasViews.findViewById(R.id.back);
		if (view2 != null) {
			view2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SaleReplyActivity_.this.finish();
				}
			});
		}

		View view3 = hasViews.findViewById(R.id.photo);
		if (view3 != null) {
			view3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SaleReplyActivity_.this.openPhotoSelect();
				}
			});
		}

		// Called after every view field above is assigned, because the base setup reads them.
		initView();
	}

	/**
	 * A missing key leaves its field unchanged, which is null on first launch.
	 */
	private void injectExtras() {
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("reppost")) {
				repPost = bundle.getString("reppost");
			}
			if (bundle.containsKey("replyPid")) {
				replyPid = bundle.getString("replyPid");
			}

			if (bundle.containsKey("tid")) {
				threadId = bundle.getString("tid");
			}
		}
	}

	/**
	 * Re-reads the extras so the fields follow the new intent; the views and the draft are not set
	 * up again.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras();
	}

}
