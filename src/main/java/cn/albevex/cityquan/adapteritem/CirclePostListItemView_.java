/*
 * Generated subclass that inflates the circle post row layout into itself and wires the view
 * fields of CirclePostListItemView. The constructor registers this object on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and has that notifier call
 * onViewChanged, which looks up each child by id. create runs onFinishInflate at once, because a
 * view built in code does not get that callback from a layout inflater.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CirclePostListItemView_
  extends CirclePostListItemView
  implements OnViewChangedListener
{

  /**
   * Set on the first onFinishInflate so a later call does not add the layout a second time.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public CirclePostListItemView_(Context context) {
    super(context);
    registerNotifier();
  }

  public static CirclePostListItemView create(Context context) {
    CirclePostListItemView_ instance = new CirclePostListItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void registerNotifier() {
    // Swaps in this instance's notifier so the static register call attaches the listener to it,
    // then puts back the previous notifier so other views keep their own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.hotIcon = ((ImageView) hasViews.findViewById(R.id.iv_hot));
    this.replyCountView = ((TextView) hasViews.findViewById(R.id.tv_reply));
    this.timeView = ((TextView) hasViews.findViewById(R.id.tv_time));
    this.authorView = ((TextView) hasViews.findViewById(R.id.tv_user));
    this.titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
    this.avatarView = ((HttpImageView) hasViews.findViewById(R.id.iv_img_cover));
  }

  @Override
  public void onFinishInflate() {
    if (!this.inflated) {
      this.inflated = true;
      inflate(getContext(), R.layout.item_circle_post_list, this);
      this.viewChangedNotifier.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
}
