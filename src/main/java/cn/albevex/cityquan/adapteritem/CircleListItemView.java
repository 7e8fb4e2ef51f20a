/*
 * List row that shows one circle's icon, name and description, plus a follow button whose icon
 * depends on whether the user already follows that circle. The view fields are filled by the
 * generated subclass, and this must happen before bindData runs. Each bind replaces the button's
 * click listener with one tied to the newly bound circle.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.view.CircleImageView;

public class CircleListItemView extends AdapterItemView {
    TextView nameView;
    CircleImageView cover;
    ImageView addButton;
    TextView descView;
    private final LoadingDialog helper;
    /**
     * Stored through setFoucsClickListener; bindData passes this view to the button's listener
     * rather than reading the field itself.
     */
    CircleListItemView.FollowClickListener followListener;

    public CircleListItemView(Context context) {
        super(context);
        this.helper = new LoadingDialog(context);
    }

    public void setFoucsClickListener(CircleListItemView.FollowClickListener foucsClickListener) {
        this.followListener = foucsClickListener;
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);
        CircleBean circle = (CircleBean) object;
        this.cover.setImageUrl(circle.getCity_icon(), RequestManager.getInstance(this.context).getImageLoader());
        this.nameView.setText(circle.getCity_name());
        this.descView.setText(circle.getDescription());
        // A myFollow of "0" shows the add icon, and any other value, including null, shows the
        // remove icon.
        this.addButton.setImageResource("0".equals(circle.getMyFollow()) ? R.drawable.btn_add_circle_selector
                : R.drawable.btn_del_circle_selector);
        this.addButton.setOnClickListener(new CircleItemClickListener(this, circle));
    }

    public interface FollowClickListener {
        void onFollowClick(CircleBean bean);
    }
}
