/*
 * Concrete reply row that inflates its layout into itself once and binds the six views used by the
 * parent, including the root group. The constructor registers this view with its own notifier.
 * create() then runs onFinishInflate, which inflates the layout and fires the notifier so
 * onViewChanged looks up each field by id. Fields stay null until that happens, so bindData must
 * come after create().
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public final class YeahCommentView_
  extends YeahCommentView
  implements OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public YeahCommentView_(Context context)
  {
    super(context);
    init_();
  }
  
  public static YeahCommentView create(Context context)
  {
    YeahCommentView_ view_ = new YeahCommentView_(context);
    // A view created with new gets no framework inflation callback, so it is triggered here.
    view_.onFinishInflate();
    return view_;
  }
  
  @Override
  public void onFinishInflate()
  {
    // Later calls skip inflation and only reach the parent callback.
    if (!alreadyInflated_)
    {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.listitem_yeah_comment, this);
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // Swaps in this view's notifier, registers, and then restores the previous notifier, tying
    // onViewChanged to this instance alone.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The reply button is a TextView even though its id starts with iv.
    replyButton = ((TextView)hasViews.findViewById(R.id.iv_comment));
    timeView = ((TextView)hasViews.findViewById(R.id.tv_time));
    itemRoot = hasViews.findViewById(R.id.item_root_group);
    contentView = ((TextView)hasViews.findViewById(R.id.tv_content));
    avatarView = ((HttpImageView)hasViews.findViewById(R.id.iv_tou));
    nameView = ((TextView)hasViews.findViewById(R.id.tv_name));
  }
}
