/*
 * Holds AvatarBean and AttachBean lists, a ContentBean, a CommentBean list and an is_attention
 * string. The collected state has no field of its own: it lives in content.is_collect, which
 * getIsCollected and setIsCollected read and write.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class YeahDetailBean extends BaseBean {

	// 点赞信息
	private ArrayList<AvatarBean> praise_avatar;
	// 晒封面获取更多图片
	private ArrayList<AttachBean> attach;
	// 内容部分
	private ContentBean content;
	// 评论结构
	private ArrayList<CommentBean> comment;
	// 是否关注
	private String is_attention;

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

	public ContentBean getContent() {
		return content;
	}

	public void setContent(ContentBean content) {
		this.content = content;
	}

	/**
	 * Creates and stores an empty list on first call, so this getter never returns null and items
	 * added to the result stay in the bean.
	 */
	public ArrayList<AvatarBean> getPraise_avatar() {
		if (praise_avatar == null) {
			praise_avatar = new ArrayList<AvatarBean>();
		}
		return praise_avatar;
	}

	public void setPraise_avatar(ArrayList<AvatarBean> praise_avatar) {
		this.praise_avatar = praise_avatar;
	}

	public ArrayList<AttachBean> getAttach() {
		return attach;
	}

	public void setAttach(ArrayList<AttachBean> attach) {
		this.attach = attach;
	}

	public ArrayList<CommentBean> getComment() {
		return comment;
	}

	public void setComment(ArrayList<CommentBean> comment) {
		this.comment = comment;
	}

	/**
	 * Writes "1" or "0" into content.is_collect. It does nothing while content is null, so calling
	 * it before setContent has no effect.
	 */
	public void setIsCollected(boolean isCollected) {
		if (content != null) {
			content.is_collect = isCollected ? "1" : "0";
		}
	}

	/**
	 * True only for exactly "1"; a null content, a null is_collect or any other text such as
	 * "true" gives false.
	 */
	public boolean getIsCollected() {
		return content != null && "1".equals(content.is_collect);
	}

}
