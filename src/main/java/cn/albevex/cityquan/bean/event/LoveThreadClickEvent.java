/*
 * Carries the result of a like tap on a thread: the new like state, the like count as text, and an
 * avatar.
 */
package cn.albevex.cityquan.bean.event;

import cn.albevex.cityquan.bean.AvatarBean;

public class LoveThreadClickEvent {

    public boolean isLike;
    public String likeCount;
    public AvatarBean avatarBean;

    public LoveThreadClickEvent(boolean isLike, String likeCount, AvatarBean avatarBean) {
        this.isLike = isLike;
        this.likeCount = likeCount;
        this.avatarBean = avatarBean;
    }
}
