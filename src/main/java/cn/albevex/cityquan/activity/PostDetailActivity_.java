/*
 * Binds the post detail screen's views and intent extras onto the fields of PostDetailActivity
 * through the AndroidAnnotations notifier. In onCreate this instance's notifier is installed
 * first, so init_ can register the activity as its listener and copy the extras. The parent
 * onCreate then runs, the previous notifier is restored, and the layout is set last. Every
 * setContentView overload fires the notifier, which calls onViewChanged to look up views, attach
 * click listeners and finally call setupContent. setIntent re-reads the extras, so the id fields
 * follow the newest intent.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

public final class PostDetailActivity_
  extends PostDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier; registerOnViewChangedListener attaches to whichever notifier is
   * current, so this one is swapped in around init_.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Extras are copied before super.onCreate, so the parent's onCreate already sees noticeId,
    // siteId, threadId and postId.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations off this instance.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last triggers onViewChanged, so the view fields stay null until this
    // point.
    setContentView(R.layout.activity_postdetail);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the platform does not route the back key to onBackPressed, so a first,
    // non-repeated press of the back key (code 4) calls it here; the event still goes on to super.
    if ((SdkVersionHelper.getSdkInt() < 5) && 
      (keyCode == 4) && 
      (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each field takes the view found under the id written beside it; an id missing from the
    // layout leaves its field null, and the checks below skip wiring a listener in that case.
    this.emptyView = hasViews.findViewById(R.id.share);
    this.loadingView = hasViews.findViewById(R.id.view_nodata);
    this.emptyStateView = hasViews.findViewById(R.id.loading);
    this.indexPanelStub = ((ViewStub)hasViews.findViewById(R.id.pageViewStub));
    this.listView = ((XListView)hasViews.findViewById(R.id.listview));
    this.shareAnchor = hasViews.findViewById(R.id.bottom);
    this.popupAnchor = hasViews.findViewById(R.id.iv_title_arrow);
    this.moreMenuView = ((TextView)hasViews.findViewById(R.id.title_text));
    this.pageButton = ((Button)hasViews.findViewById(R.id.pageButton));
    this.favoriteIcon = hasViews.findViewById(R.id.iv_collect);
    this.toolbar = hasViews.findViewById(R.id.top);
    this.placeholderView = hasViews.findViewById(R.id.reply);
    if (this.favoriteIcon != null) {
      this.favoriteIcon.setOnClickListener(new PostDetailOptionClickListener(this));
    }
    if (this.pageButton != null) {
      this.pageButton.setOnClickListener(new PostDetailShareClickListener(this));
    }
    View view = hasViews.findViewById(R.id.title_text_group);
    if (view != null) {
      view.setOnClickListener(new PostDetailBackClickListener(this));
    }
    if (this.loadingView != null) {
      this.loadingView.setOnClickListener(new PostDetailReplyClickListener(this));
    }
    if (this.emptyView != null) {
      this.emptyView.setOnClickListener(new PostDetailCollectClickListener(this));
    }
    view = hasViews.findViewById(R.id.back);
    if (view != null) {
      view.setOnClickListener(new PostDetailRefreshClickListener(this));
    }
    if (this.placeholderView != null) {
      this.placeholderView.setOnClickListener(new PostDetailMoreClickListener(this));
    }
    // Runs after every field is bound and every listener is attached, so setupContent can use
    // both.
    setupContent();
  }

  private void loadIntentExtras()
  {
    // Only keys present in the extras overwrite a field; absent keys keep the previous value,
    // which matters when setIntent reloads.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null)
    {
      if (extras_.containsKey("notice_id")) {
        this.noticeId = extras_.getString("notice_id");
      }
      if (extras_.containsKey("site")) {
        this.siteId = extras_.getString("site");
      }
      if (extras_.containsKey("tid")) {
        this.threadId = extras_.getString("tid");
      }
      if (extras_.containsKey("jump_pid")) {
        this.postId = extras_.getString("jump_pid");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    loadIntentExtras();
  }
}
