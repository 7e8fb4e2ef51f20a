/*
 * Data holder for one page of sale comments: the outer bean carries only the list, and each
 * SaleCommentBean holds a comment's ids, author fields, floor and text, handing the text to
 * SplitMessageBean through getOriginalMessage.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * A page of a sale's comments.
 */
public class SaleCommentListBean extends BaseBean {
	private List<SaleCommentBean> comment;

	public List<SaleCommentBean> getComment() {
		return comment;
	}

	public static class SaleCommentBean extends SplitMessageBean {
		private String pid;
		private String tid;
		private String author;
		private String author_uid;
		private String author_avatar;
		private String floor;
		private String message;

		/**
		 * The message is what splitMessage() cuts into text and image parts.
		 */
		@Override
		public String getOriginalMessage() {
			return message;
		}

		public String getPid() {
			return pid;
		}

		public String getTid() {
			return tid;
		}

		public String getAuthor() {
			return author;
		}

		public String getAuthor_uid() {
			return author_uid;
		}

		public String getAuthor_avatar() {
			return author_avatar;
		}

		public String getFloor() {
			return floor;
		}

		/**
		 * Returns the same field as getOriginalMessage, the raw text before any splitting.
		 */
		public String getMessage() {
			return message;
		}
	}
}
