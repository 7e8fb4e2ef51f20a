/*
 * Generated subclass that inflates the post detail item layout into itself and assigns the view
 * fields that PostDetailItemView binds. The constructor registers this instance on a private
 * OnViewChangedNotifier. onFinishInflate inflates once and triggers onViewChanged, which resolves
 * each child by id. create builds the view and calls onFinishInflate right away, so the fields are
 * ready before any bindData.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostDetailItemView_
  extends PostDetailItemView
  implements OnViewChangedListener
{

  private boolean inflated = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public PostDetailItemView_(Context context) {
    super(context);
    registerNotifier();
  }

  public static PostDetailItemView create(Context context) {
    PostDetailItemView_ instance = new PostDetailItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void registerNotifier() {
    // Makes this instance's notifier current only long enough to register the listener, then
    // restores the previous notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.addressView = ((TextView) hasViews.findViewById(R.id.address));
    this.reportView = ((TextView) hasViews.findViewById(R.id.report));
    this.replyView = ((TextView) hasViews.findViewById(R.id.reply));
    this.timeView = ((TextView) hasViews.findViewById(R.id.time));
    this.floorView = ((TextView) hasViews.findViewById(R.id.floor));
    this.bodyLayout = ((LinearLayout) hasViews.findViewById(R.id.body));
    this.nameView = ((TextView) hasViews.findViewById(R.id.name));
    this.avatarView = ((HttpImageView) hasViews.findViewById(R.id.icon));
  }

  @Override
  public void onFinishInflate() {
    if (!this.inflated) {
      this.inflated = true;
      inflate(getContext(), R.layout.layout_postdetail_item, this);
      // Fields are assigned only here, after inflation, so binding data before this point would
      // hit null views.
      this.viewChangedNotifier.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
}
