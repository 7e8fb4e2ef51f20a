/*
 * Concrete follow-search row that inflates its layout into itself and then binds the four widget
 * fields used by the parent's bindData. The constructor registers this instance with its own
 * view-change notifier. create() then runs onFinishInflate, which inflates the layout once and
 * fires that notifier, so onViewChanged looks up each widget by id. Rows should come from
 * create(): after the bare constructor, the fields stay null until onFinishInflate runs.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public final class MineSearchFanItemView_
  extends MineSearchFanItemView
  implements OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public MineSearchFanItemView_(Context context)
  {
    super(context);
    init_();
  }
  
  public static MineSearchFanItemView create(Context context)
  {
    MineSearchFanItemView_ view_ = new MineSearchFanItemView_(context);
    // Called by hand because a view built with new, rather than inflated from XML, does not get
    // this callback from the framework.
    view_.onFinishInflate();
    return view_;
  }
  
  @Override
  public void onFinishInflate()
  {
    // The flag stops a second call from inflating the layout again and adding duplicate children.
    if (!alreadyInflated_)
    {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.listitem_minefan, this);
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // This view's notifier is made current only while this view registers, then the previous one
    // is restored. Registration lands on this instance and no other view is affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    avatarView = ((HttpImageView)hasViews.findViewById(R.id.iv_tou));
    nameView = ((TextView)hasViews.findViewById(R.id.tv_name));
    focusIcon = ((ImageView)hasViews.findViewById(R.id.iv_focus));
    cityView = ((TextView)hasViews.findViewById(R.id.tv_locate));
  }
}
