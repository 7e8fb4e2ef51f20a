/*
 * Fills one circle post row from a CirclePostBean with the avatar, title, author, relative time
 * and reply count. The view fields stay null here until the generated CirclePostListItemView_
 * inflates the layout and assigns them, so bindData must only run on an instance built that way.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.bean.CirclePostBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.TimeUtils;

public class CirclePostListItemView extends AdapterItemView {

  TextView titleView;

  ImageView hotIcon;

  HttpImageView avatarView;

  TextView timeView;

  TextView authorView;

  TextView replyCountView;

  public CirclePostListItemView(Context context) {
    super(context);
  }

  @Override
  public void bindData(Object data) {
    super.bindData(data);
    CirclePostBean item = (CirclePostBean) data;
    // The hot icon shows only when digest is exactly the string "1"; null or any other value hides
    // it with GONE so it takes no space.
    hotIcon.setVisibility(!"1".equals(item.getDigest()) ? View.GONE : View.VISIBLE);

    avatarView.setImageUrl(item.getAuthorid_pic(), RequestManager.getInstance(context).getImageLoader());
    titleView.setText(item.getSubject());
    authorView.setText(item.getAuthor());
    timeView.setText(TimeUtils.formatRelativeTime(item.getLastpost()));
    replyCountView.setText(item.getReplies());
  }

}
