/*
 * Prepares PostsChatActivity before its own code runs. onCreate installs this instance's notifier,
 * registers the activity and copies the tid, site, replyUserName and replyUid extras, then runs
 * the parent onCreate and sets activity_posts_chat. Each setContentView overload notifies
 * listeners, so onViewChanged binds titleView, listView, loadingView and emptyView, attaches the
 * back, reply and empty-view click handlers and calls initViews. setIntent repeats the extras copy
 * for a new intent.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

public final class PostsChatActivity_ extends PostsChatActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the registration in init_ attaches to this instance; the old notifier is
        // restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which ends in initViews and the first
        // loadPosts.
        setContentView(R.layout.activity_posts_chat);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the first back-key press is routed to onBackPressed, which returns
        // replyCount through finishWithResult; the event still reaches super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave their fields null, and listeners are attached only
        // to views that were found.
        this.emptyView = hasViews.findViewById(R.id.view_nodata);
        this.titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        this.listView = ((XListView) hasViews.findViewById(R.id.listview));
        this.loadingView = hasViews.findViewById(R.id.loading);
        View view = hasViews.findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(new PostsChatClickHandlerB(this));
        }
        view = hasViews.findViewById(R.id.reply);
        if (view != null) {
            view.setOnClickListener(new PostsChatClickHandlerC(this));
        }
        if (this.emptyView != null) {
            this.emptyView.setOnClickListener(new PostsChatClickHandlerD(this));
        }
        // Called last because setupList dereferences titleView, listView and loadingView.
        initViews();
    }

    private void loadIntentExtras() {
        // Absent keys leave the existing field values untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("tid")) {
                this.threadId = extras_.getString("tid");
            }
            if (extras_.containsKey("site")) {
                this.site = extras_.getString("site");
            }
            if (extras_.containsKey("replyUserName")) {
                this.replyUserName = extras_.getString("replyUserName");
            }
            if (extras_.containsKey("replyUid")) {
                this.replyUid = extras_.getString("replyUid");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }
}
