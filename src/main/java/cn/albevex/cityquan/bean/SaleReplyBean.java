/*
 * Holds one SaleCommentListBean.SaleCommentBean and a reply_total kept as a string, both on top of
 * BaseBean and reached through plain accessors.
 */
package cn.albevex.cityquan.bean;

public class SaleReplyBean extends BaseBean {
	private SaleCommentListBean.SaleCommentBean comment;
	private String reply_total;

	public SaleCommentListBean.SaleCommentBean getComment() {
		return comment;
	}

	public void setComment(SaleCommentListBean.SaleCommentBean comment) {
		this.comment = comment;
	}

	public String getReply_total() {
		return reply_total;
	}

	public void setReply_total(String reply_total) {
		this.reply_total = reply_total;
	}
}
