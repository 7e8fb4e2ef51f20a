/*
 * Concrete row for the personal post list that inflates its layout into itself and binds the nine
 * widgets and containers used by the parent class. The constructor registers this view with its
 * own notifier. create() runs onFinishInflate, which inflates once and fires the notifier so
 * onViewChanged fills every field by id. bindData and showCameraMode must not run before that, or
 * their fields are null.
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

public final class MineYeahItemView_
  extends MineYeahItemView
  implements OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public MineYeahItemView_(Context context)
  {
    super(context);
    init_();
  }
  
  public static MineYeahItemView create(Context context)
  {
    MineYeahItemView_ view_ = new MineYeahItemView_(context);
    // A view built in code gets no framework inflation callback, so the layout is attached here.
    view_.onFinishInflate();
    return view_;
  }
  
  @Override
  public void onFinishInflate()
  {
    // Guarded so that a repeated onFinishInflate never inflates the layout a second time.
    if (!alreadyInflated_)
    {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.listitem_mine_yeah, this);
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
	  super.onFinishInflate();
  }
  
  private void init_()
  {
    // The current notifier is swapped out just long enough to register this view, so only this
    // instance's notifier calls its onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    tv_time1 = ((TextView)hasViews.findViewById(R.id.tv_time1));
    tv_content = ((TextView)hasViews.findViewById(R.id.tv_content));
    tv_count = ((TextView)hasViews.findViewById(R.id.tv_count));
    cameraIcon = ((ImageView)hasViews.findViewById(R.id.iv_camera));
    rl_content = hasViews.findViewById(R.id.rl_content);
    tv_time2 = ((TextView)hasViews.findViewById(R.id.tv_time2));
    iv_img = ((HttpImageView)hasViews.findViewById(R.id.iv_img));
    rl_all = hasViews.findViewById(R.id.rl_all);
    rl_time = hasViews.findViewById(R.id.rl_time);
  }
}
