/*
 * Binds the reply screen for ReplyActivity. init_ registers this instance for view-change events
 * and copies the intent extras into the parent's fields, before the parent onCreate runs.
 * setContentView then triggers onViewChanged, which finds the views and attaches the publish, back
 * and photo click handlers. It ends with setupReplyPage, so the ids used for the draft key are
 * already set.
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

public final class ReplyActivity_
  extends ReplyActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_reply);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The extras are read before super.onCreate and before binding, because setupReplyPage builds
    // the draft key from forumId and threadId.
    readExtras();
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
    // On SDK versions below 5 the first press of keyCode 4 (back) calls onBackPressed, which
    // closes the emoji panel or leaves the page.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.bottomLayout = hasViews.findViewById(R.id.ll_bottom);
    this.faceButton = ((ImageView)hasViews.findViewById(R.id.face));
    this.contentEdit = ((PostsEditText)hasViews.findViewById(R.id.content));
    this.talkPicLayout = hasViews.findViewById(R.id.talk_pic_visible_layout);
    this.faceLayout4 = ((FaceRelativeLayout)hasViews.findViewById(R.id.face_layout));
    this.rootLayout = ((ResizeRelativeLayout)hasViews.findViewById(R.id.rlContent));
    View view = hasViews.findViewById(R.id.publish);
    // Each view is looked up by id and gets a listener only if it exists in the layout.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ReplyActivity_.this.submitReply();
        }
      });
    }
    view = hasViews.findViewById(R.id.back);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ReplyActivity_.this.onBackOrExit();
        }
      });
    }
    view = hasViews.findViewById(R.id.photo);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ReplyActivity_.this.openPhotoSelect();
        }
      });
    }
    // Called after all fields and listeners are set, because setupReplyPage uses bottomLayout,
    // contentEdit and the face views.
    setupReplyPage();
  }
  
  private void readExtras()
  {
    // A missing Bundle or key leaves the field unchanged, so a replacement intent without a key
    // keeps the earlier value.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null)
    {
      if (extras_.containsKey("replies")) {
        this.replies = extras_.getString("replies");
      }
      if (extras_.containsKey("site")) {
        this.site = extras_.getString("site");
      }
      if (extras_.containsKey("reppost")) {
        this.repostId = extras_.getString("reppost");
      }
      if (extras_.containsKey("tid")) {
        this.threadId = extras_.getString("tid");
      }
      if (extras_.containsKey("fid")) {
        this.forumId = extras_.getString("fid");
      }
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // Re-reads the extras whenever a new intent is set, but the views and the draft key are not
    // set up again.
    super.setIntent(newIntent);
    readExtras();
  }
}
