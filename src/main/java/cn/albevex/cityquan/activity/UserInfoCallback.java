/*
 * Fills the user profile screen from the fetched bean: it stores the bean on the activity, shows
 * the name in two views, builds the location line, loads the avatar and binds a follow button. A
 * null bean changes nothing.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.UserBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.AttentionButton;
import cn.albevex.cityquan.util.StringUtils;

class UserInfoCallback extends HttpCallback<UserBean> {

    final UserActivity activity;

    UserInfoCallback(UserActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, UserBean bean) {
        super.onSuccess(tag, bean);
        if (bean != null) {
            // Stored first so that other handlers, such as the private-message action, can see the
            // loaded user.
            activity.userBean = bean;

            activity.titleView.setText(bean.getUser_name());
            activity.mineNameView.setText(bean.getUser_name());
            // Null location parts become empty strings so the concatenations below never print
            // null.
            if (bean.getReside_dist() == null) {
                bean.setReside_dist("");
            }
            if (bean.getReside_community() == null) {
                bean.setReside_community("");
            }
            if (bean.getReside_province() == null) {
                bean.setReside_province("");
            }
            if (bean.getReside_city() == null) {
                bean.setReside_city("");
            }
            // District and community are used when either is set, so an empty district with
            // community X shows " X". Only when all four parts are blank is the view hidden.
            if (StringUtils.isBlankOrNull(bean.getReside_dist()) && StringUtils.isBlankOrNull(bean.getReside_community())) {
                if (StringUtils.isBlankOrNull(bean.getReside_province()) && StringUtils.isBlankOrNull(bean.getReside_city())) {
                    activity.locateView.setVisibility(View.INVISIBLE);
                } else {
                    activity.locateView.setText(bean.getReside_province() + " " + bean.getReside_city());
                }
            } else {
                activity.locateView.setText(bean.getReside_dist() + " " + bean.getReside_community());
            }

            activity.avatarView.setImageUrl(bean.getHead_image(),
                    RequestManager.getInstance(activity).getImageLoader());

            // Set up with source 3 before bindFollowed attaches it to the attention view.
            AttentionButton button = new AttentionButton(
                    activity, activity.attentionView, bean.getIs_attention(),
                    bean.getUser_id());
            button.setSource(3);
            button.bindFollowed();
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
    }
}
