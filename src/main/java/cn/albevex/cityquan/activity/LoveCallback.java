/*
 * Applies a successful like or unlike to PostDetailActivity's praiseInfo. It flips the like flag,
 * adds or removes the current user's avatar in the like list and updates the visible count. It
 * then posts a LoveThreadClickEvent carrying the new state, count and affected avatar. The
 * UserSession given at construction supplies the uid and icon. Error and finish handling defer to
 * HttpCallback.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.AvatarBean;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.event.LoveThreadClickEvent;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import de.greenrobot.event.EventBus;

import java.util.List;

class LoveCallback extends HttpCallback<BaseBean> {
    final PostDetailActivity activity;
    final UserSession user;

    LoveCallback(PostDetailActivity basePageActivity, Context context, UserSession user) {
        super(context);
        this.activity = basePageActivity;
        this.user = user;
    }

    @Override
    protected void onSuccess(String paramString, BaseBean data) {
        super.onSuccess(paramString, data);
        boolean clickLike = !activity.praiseInfo.isLike(); // 预判点击后的状态
        activity.praiseInfo.setIsLike(clickLike);
        List<AvatarBean> loveList = activity.praiseInfo.getLikeList();
        AvatarBean avatarBean = null;
        if (!clickLike) { // 如果点击后是取消赞
            // Only the first avatar whose uid matches the user is removed, and the break stops the
            // for-each right after the remove. If none matches, avatarBean stays null and the
            // event carries null.
            for (AvatarBean avatar : activity.praiseInfo.getLikeList()) {
                if (avatar.getUid().equals(user.getUid())) {
                    avatarBean = avatar;
                    loveList.remove(avatarBean);
                    break;
                }
            }
        } else {
            avatarBean = new AvatarBean();
            avatarBean.setUid(user.getUid());
            avatarBean.setUser_avatar(user.getIcon());
            // Inserted at index 0 so the user's avatar heads the like list.
            loveList.add(0, avatarBean);
        }
        activity.updateLikeCount(clickLike);
        //true:点赞操作 false:取消点赞操作
        EventBus.getDefault().post(new LoveThreadClickEvent(clickLike, activity.praiseInfo.getLikeCount(), avatarBean));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onError(String paramString, Result.ErrorMsg msg) {
        super.onError(paramString, msg);
    }
}
