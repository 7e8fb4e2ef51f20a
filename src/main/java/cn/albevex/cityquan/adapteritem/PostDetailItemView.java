package cn.albevex.cityquan.adapteritem;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean.UserInfo;
import cn.albevex.cityquan.http.ImageLoaderHolder;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.tasks.ContentRenderer;
import cn.albevex.cityquan.util.TimeUtil;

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
        this.activity = (Activity) context;
        imageLoader = ImageLoaderHolder.getInstance(context).getImageLoader();
    }

    private void setContent(PostDetailItemBean item) {
        bodyLayout.removeAllViews();
        ContentRenderer contentRenderer = new ContentRenderer(activity);
        contentRenderer.render(item.getMessage(), bodyLayout);
    }

    private void setOnclick(PostDetailItemBean item) {
        avatarView.setOnClickListener(new AvatarClickListener(this, item));
        replyView.setOnClickListener(new ReplyClickListener(this, item));
    }

    private void setPostDetail(PostDetailItemBean item) {
        timeView.setText(TimeUtil.formatTime(item.getDateline()));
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
        if (user != null) {
            avatarView.setImageUrl(user.getPic(), imageLoader);
            nameView.setText(user.getUsername());
            addressView.setText(user.getResidecity());
        }
    }

    @Override
    public void bind(Object data) {
        PostDetailItemBean item = (PostDetailItemBean) data;
        setUserInfo(item);
        setPostDetail(item);
        setContent(item);
        setOnclick(item);
        setReport(item);
        super.bind(data);
    }
}
