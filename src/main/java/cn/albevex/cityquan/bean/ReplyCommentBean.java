/*
 * Wraps a single CommentBean on top of BaseBean, through getComment and setComment.
 */
package cn.albevex.cityquan.bean;

public class ReplyCommentBean extends BaseBean {
	private CommentBean comment;

	public CommentBean getComment() {
		return comment;
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

}
