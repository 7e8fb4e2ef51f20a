/*
 * Parsed page of a thread: thread-level fields plus a list of PostDetailItemBean floors. Each
 * floor extends SplitMessageBean and supplies its raw message through getOriginalMessage for
 * splitting. The nested UserInfo is Serializable, so a floor author's details can be put into an
 * Intent or Bundle.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a thread: the thread head, its like state and the floors of the requested page.
 * page is the page served; position is the floor to scroll to.
 */
public class PostDetailBean extends BaseBean {
	private String tid;
	private String pid;
	private String fid;
	private String authorid;
	private String name;
	private String subject;
	private String replies;
	private String views;
	private String is_collect;
	/**
	 * The like and collect flags and praise_num are strings, so any comparison or count change
	 * works on text, not numbers.
	 */
	private String is_praise;
	private String praise_num;
	private List<AvatarBean> praiseList;
	/**
	 * total is an int, so it reads 0 if the reply leaves it out.
	 */
	private int total;
	private String attachedimage;
	private String thread_url;
	/**
	 * page and position are public, unlike the other fields, so code outside the class can set
	 * them after parsing.
	 */
	public int page;
	public int position;
	private List<PostDetailItemBean> list;

	public String getTid() {
		return tid;
	}

	public String getPid() {
		return pid;
	}

	public String getFid() {
		return fid;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getName() {
		return name;
	}

	public String getSubject() {
		return subject;
	}

	public String getReplies() {
		return replies;
	}

	public String getViews() {
		return views;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public List<AvatarBean> getPraiseList() {
		return praiseList;
	}

	public int getTotal() {
		return total;
	}

	public String getAttachedimage() {
		return attachedimage;
	}

	public String getThread_url() {
		return thread_url;
	}

	public List<PostDetailItemBean> getList() {
		return list;
	}

	/**
	 * The class is nested as static so a floor can be built without an outer PostDetailBean
	 * instance.
	 */
	public static class PostDetailItemBean extends SplitMessageBean {
		private String pid;
		private String fid;
		private String tid;
		private String site;
		private String author;
		private String authorid;
		private String message;
		private String dateline;
		private String render_type;
		private String dialogue;
		private PraiseInfoBean praiseInfo;
		private UserInfo userinfo;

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

		public String getFid() {
			return fid;
		}

		public String getTid() {
			return tid;
		}

		public String getSite() {
			return site;
		}

		/**
		 * site and praiseInfo are the only floor fields with setters, so they are the only ones
		 * that can be filled or replaced after parsing.
		 */
		public void setSite(String site) {
			this.site = site;
		}

		public String getAuthor() {
			return author;
		}

		public String getAuthorid() {
			return authorid;
		}

		public String getMessage() {
			return message;
		}

		public String getDateline() {
			return dateline;
		}

		public String getRender_type() {
			return render_type;
		}

		public String getDialogue() {
			return dialogue;
		}

		public PraiseInfoBean getPraiseInfo() {
			return praiseInfo;
		}

		public void setPraiseInfo(PraiseInfoBean praiseInfo) {
			this.praiseInfo = praiseInfo;
		}

		public UserInfo getUserinfo() {
			return userinfo;
		}

		/**
		 * Serializable and without setters, so it keeps the values it was parsed with.
		 * PostListBean reuses this same type.
		 */
		public static class UserInfo implements Serializable {
			private String uid;
			private String username;
			private String pic;
			private String residecity;

			public String getUid() {
				return uid;
			}

			public String getUsername() {
				return username;
			}

			public String getPic() {
				return pic;
			}

			public String getResidecity() {
				return residecity;
			}
		}
	}
}
