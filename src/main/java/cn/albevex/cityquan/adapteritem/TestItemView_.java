/*
 * Builds the minimal row by inflating a fixed layout into itself once, through create() or
 * onFinishInflate. No listener is registered between the two notifier swaps in init_. Firing the
 * notifier after inflation therefore binds no fields, and the row stays a plain inflated layout.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;

public final class TestItemView_ extends TestItemView
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TestItemView_(Context context)
  {
    super(context);
    init_();
  }
  
  public static TestItemView create(Context context)
  {
    TestItemView_ view_ = new TestItemView_(context);
    // A view built in code gets no inflation callback, so create() starts it by hand.
    view_.onFinishInflate();
    return view_;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!alreadyInflated_)
    {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.listitem_my, this);
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
}
