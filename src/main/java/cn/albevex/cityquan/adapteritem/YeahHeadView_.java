/*
 * Concrete post detail header that inflates its layout into itself and binds the ten widgets used
 * by the parent. It also routes picture taps into the parent's photo viewer. The constructor
 * registers this view with its own notifier. create() runs onFinishInflate, which inflates the
 * layout once and fires the notifier so onViewChanged fills the fields by id and attaches the
 * click handlers. bindData and both photo methods depend on that having happened.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.view.CustomGridView;
import cn.albevex.cityquan.view.HttpSingleImageView;
import cn.albevex.cityquan.view.LoveLayout;

public final class YeahHeadView_
  extends YeahHeadView
  implements OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public YeahHeadView_(Context context)
  {
    super(context);
    init_();
  }
  
  public static YeahHeadView create(Context context)
  {
    YeahHeadView_ view_ = new YeahHeadView_(context);
    // A view made with new gets no inflation callback from the framework, so create() calls it.
    view_.onFinishInflate();
    return view_;
  }
  
  @Override
  public void onFinishInflate()
  {
    // The flag makes inflation and field binding happen only once per view.
    if (!alreadyInflated_)
    {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.listheader_yeah, this);
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // The notifier swap confines registration to this instance and restores the notifier that was
    // current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    category_name = ((TextView)hasViews.findViewById(R.id.category_name));
    gridview = ((CustomGridView)hasViews.findViewById(R.id.gridview));
    focus_icon = ((ImageView)hasViews.findViewById(R.id.iv_fucos));
    love_layout = ((LoveLayout)hasViews.findViewById(R.id.love_layout));
    single_image_view = ((HttpSingleImageView)hasViews.findViewById(R.id.single_image_view));
    tv_love = ((TextView)hasViews.findViewById(R.id.tv_love));
    avatarView = ((HttpImageView)hasViews.findViewById(R.id.iv_tou));
    tv_time = ((TextView)hasViews.findViewById(R.id.tv_time));
    tv_name = ((TextView)hasViews.findViewById(R.id.tv_name));
    tv_content = ((TextView)hasViews.findViewById(R.id.tv_content));
    // A tap on the lone picture opens the viewer at index 0, through openFirstPhoto.
    if (single_image_view != null) {
      single_image_view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          openFirstPhoto();
        }
      });
    }
    // Grid taps pass the adapter position to openPhotoViewer, which uses it as the starting
    // picture and as the grid child index. Each handler is attached only when its view exists in
    // the layout.
    if (gridview != null) {
      gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          openPhotoViewer(position);
        }
      });
    }
  }
}
