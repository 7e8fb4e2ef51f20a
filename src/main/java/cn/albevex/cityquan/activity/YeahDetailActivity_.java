/*
 * Reads the tid and notice_id extras, binds the layout's views into the parent's fields, wires
 * their click listeners and then calls initViews, using AndroidAnnotations view-change
 * notification. onCreate injects the extras before setContentView, and setContentView triggers
 * onViewChanged, so tid is already set when initViews starts the first load.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.ResizeRelativeLayout;
import cn.albevex.cityquan.widget.XListView;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YeahDetailActivity_ extends YeahDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ registers the listener, so
        // registration attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the overridden setContentView, which fires
        // onViewChanged.
        setContentView(R.layout.activity_yeah_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so the views are rebound however the
        // layout is set.
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Below API 5 the platform does not route the back key to onBackPressed, so keycode 4
        // (back) calls it here on its first press and ignores repeats.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case 4:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.rightView = ((ImageView) hasViews.findViewById(R.id.iv_right));
        this.titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        this.sendText = ((TextView) hasViews.findViewById(R.id.tv_reply));
        this.editText = ((EditText) hasViews.findViewById(R.id.et_content));
        this.backView = ((ImageView) hasViews.findViewById(R.id.iv_back));
        this.listView = ((XListView) hasViews.findViewById(R.id.listView));
        this.faceLayout7 = ((FaceRelativeLayout) hasViews.findViewById(R.id.face_layout));
        this.faceButton = ((ImageView) hasViews.findViewById(R.id.face));
        this.rootLayout3 = ((ResizeRelativeLayout) hasViews.findViewById(R.id.root_group));
        // Listeners are attached only to views the layout actually has. initViews runs last, after
        // every field is assigned.
        if (sendText != null) {
            sendText.setOnClickListener(new YeahDetailEditClickListener(this));
        }
        if (rightView != null) {
            rightView.setOnClickListener(new YeahDetailViewClickListener(this));
        }
        if (backView != null) {
            backView.setOnClickListener(new YeahDetailFooterClickListener(this));
        }
        if (editText != null) {
            editText.setOnClickListener(new YeahDetailRetryClickListener(this));
        }
        initViews();
    }

    private void injectExtras_() {
        Bundle b = getIntent().getExtras();
        // Missing extras leave tid and noticeId unchanged.
        if (b != null) {
            if (b.containsKey("tid")) {
                this.tid = b.getString("tid");
            }
            if (b.containsKey("notice_id")) {
                this.noticeId = b.getString("notice_id");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras, updating tid and noticeId without reloading the
        // screen.
        super.setIntent(newIntent);
        injectExtras_();
    }
}
