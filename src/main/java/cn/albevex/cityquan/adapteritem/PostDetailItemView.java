/*
 * Renders one reply in a post detail thread: author avatar, name and city, relative time, floor
 * label, rich-text body, and click handlers for the avatar, reply and report views. bindData runs
 * these setters in order and calls the base bindData last. The generated PostDetailItemView_ fills
 * the view fields after inflation. The context must be an Activity, because it is cast here and
 * later used for the renderer and for strings.
 */
package cn.albevex.cityquan.adapteritem;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean.UserInfo;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.tasks.RichTextRenderer;
import cn.albevex.cityquan.util.TimeUtils;

public class PostDetailItemView extends AdapterItemView {

    HttpImageView avatarView;

    TextView nameView;

    TextView floorView;

    TextView timeView;

    TextView addressView;

    TextView reportView;

    TextView replyView;

    LinearLayout bodyLayout;

    com.android.volley.toolbox.i imageLoader;
    Activity activity;

    public PostDetailItemView(Context context) {
        super(context);
        // Throws ClassCastException if the view is built from a context that is not an Activity,
        // such as the application context.
        this.activity = (Activity) context;
        imageLoader = RequestManager.getInstance(context).getImageLoader();
    }

    private void setContent(PostDetailItemBean item) {
        // Rows are reused, so the previous post's rendered body is cleared first; otherwise the
        // new content would be added below the old.
        bodyLayout.removeAllViews();
        RichTextRenderer contentRenderer = new RichTextRenderer(activity, false);
        contentRenderer.renderContent(item.getMessage(), bodyLayout, -1, -1);
    }

    private void setOnclick(PostDetailItemBean item) {
        avatarView.setOnClickListener(new AvatarClickListener(this, item));
        replyView.setOnClickListener(new ReplyClickListener(this, item));
    }

    private void setPostDetail(PostDetailItemBean item) {
        timeView.setText(TimeUtils.formatRelativeTime(item.getDateline()));
        // Positions 1 to 3 get their own string labels. Any other value, including 0 or a
        // negative, shows the number followed by the floor string, so 7 becomes "7" plus that
        // suffix.
        switch (item.getPosition()) {
            case 1:
                floorView.setText(R.string.louzhu);
                break;
            case 2:
                floorView.setText(R.string.shafa);
                break;
            case 3:
                floorView.setText(R.string.bandeng);
                break;
            default:
                floorView.setText(item.getPosition() + activity.getString(R.string.floor));
                break;

        }
    }

    private void setReport(PostDetailItemBean item) {
        reportView.setOnClickListener(new ReportClickListener(this, item));
    }

    private void setUserInfo(PostDetailItemBean item) {
        UserInfo user = item.getUserinfo();
        // With no user info, the avatar, name and city are left as they were, so a reused row can
        // still show the previous author.
        if (user != null) {
            avatarView.setImageUrl(user.getPic(), imageLoader);
            nameView.setText(user.getUsername());
            addressView.setText(user.getResidecity());
        }
    }

    @Override
    public void bindData(Object data) {
        PostDetailItemBean item = (PostDetailItemBean) data;
        setUserInfo(item);
        setPostDetail(item);
        setContent(item);
        setOnclick(item);
        setReport(item);
        super.bindData(data);
    }
}
