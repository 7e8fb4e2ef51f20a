/*
 * Binds the post-composing screen to its layout. onCreate reads the launching intent's extras into
 * fields, runs the parent's onCreate, then sets the content view. Each setContentView override
 * then fires annotationHelper, which calls onViewChanged to look up views, attach click listeners
 * and finally call initView. annotationHelper is the current notifier only while initFromBundle
 * and super.onCreate run, so this instance registers with its own notifier.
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
import cn.albevex.cityquan.view.ResizeRelativeLayout;
import cn.albevex.cityquan.view.editText.PostsEditText;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CirclePostsAddActivity_
  extends CirclePostsAddActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier that holds this activity as its listener; each setContentView overload fires it after
   * the parent has inflated the views.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    initFromBundle(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Runs after super.onCreate and triggers onViewChanged, so view fields are null until this
    // point.
    setContentView(R.layout.activity_circle_posts_add);
  }
  
  private void initFromBundle(Bundle paramBundle)
  {
    // Registers with whichever notifier is current, so this call has to stay inside the
    // replaceNotifier window opened in onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreDraft();
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    annotationHelper.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    annotationHelper.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    annotationHelper.notifyViewChanged(this);
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Keycode 4 is the back key. Below platform version 5 the framework does not call
    // onBackPressed, so the first, non-repeated press is routed there by hand; the event still
    // goes on to super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    // findViewById returns null for ids the layout lacks; the fields are assigned as-is, and
    // listeners below are attached only after null checks.
    albumIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_more_circle));
    bottomView2 = paramHasViews.findViewById(R.id.ll_bottom);
    titleEdit = ((EditText)paramHasViews.findViewById(R.id.title));
    rootLayout2 = ((ResizeRelativeLayout)paramHasViews.findViewById(R.id.rl_content));
    toggleIcon = ((ImageView)paramHasViews.findViewById(R.id.face));
    titleView = ((TextView)paramHasViews.findViewById(R.id.tv_circle_title));
    cameraIcon = ((ImageView)paramHasViews.findViewById(R.id.photo));
    faceLayout2 = ((FaceRelativeLayout)paramHasViews.findViewById(R.id.face_layout));
    contentEdit = ((PostsEditText)paramHasViews.findViewById(R.id.content));
    View localView = paramHasViews.findViewById(R.id.back);
    if (localView != null) {
      localView.setOnClickListener(new CirclePostsAddSubmitClickListener(this));
    }
    localView = paramHasViews.findViewById(R.id.publish);
    if (localView != null) {
      localView.setOnClickListener(new CirclePostsAddMenuClickListener(this));
    }
    if (cameraIcon != null) {
      cameraIcon.setOnClickListener(new CirclePostsAddCancelClickListener(this));
    }
    if (titleView != null) {
      titleView.setOnClickListener(new CirclePostsAddTopicClickListener(this));
    }
    // Called last, so initView can rely on every view field and click listener set above.
    initView();
  }
  
  // Copies the launching intent's extras into the activity's fields
  private void restoreDraft()
  {
    Bundle localBundle = getIntent().getExtras();
    // With no extras nothing changes, and a missing key leaves that field at its earlier value
    // rather than clearing it.
    if (localBundle != null)
    {
      if (localBundle.containsKey("fup")) {
        upFid = localBundle.getString("fup");
      }
      if (localBundle.containsKey("fid")) {
        fid = localBundle.getString("fid");
      }
      if (localBundle.containsKey("site")) {
        site = localBundle.getString("site");
      }
      if (localBundle.containsKey("circleName")) {
        // The "circleName" extra is stored in the cityName field.
        cityName = localBundle.getString("circleName");
      }
    }
  }
  
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads the extras so a replacement intent updates the fields; keys absent from the new
    // intent keep their old values.
    restoreDraft();
  }
}
