/*
 * Holds a like flag, a list of AvatarBean entries and a count kept as a string, each behind plain
 * accessors.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * 点赞显示的信息
 */
public class PraiseInfoBean extends BaseBean {
    private boolean isLike;
    private List<AvatarBean> likeList;
    /**
     * The count is its own string field, not derived from likeList, so the two values can
     * disagree.
     */
    private String likeCount;
    public PraiseInfoBean() {
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * The setter is named setIsLike while the getter is isLike, so code that looks up the pair by
     * name must use both spellings.
     */
    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public List<AvatarBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<AvatarBean> likeList) {
        this.likeList = likeList;
    }
    

    public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	
}
