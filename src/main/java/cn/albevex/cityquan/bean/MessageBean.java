/*
 * One entry in a message list, holding sender and recipient fields, counters and flags as strings.
 * Whether author/authorid or touid/tousername names the other party depends on direction, as the
 * note on author explains. pmtype and original_authorid apply to group messages. newnum is a
 * public int read directly and defaults to 0.
 */
package cn.albevex.cityquan.bean;

public class MessageBean {
	private String plid;		//消息ID
	private String message;		//简要内容
	private String pmnum;		//消息总条数
	private String dateline;		//消息创建时间
	private String dateline_tf;		//dateline 转换后的数据 “xxx前”
	private String authorid;		//发件人ID
	/**好友消息需要区分谁是消息接受方跟发送方
	 消息接收方是你的情况下,authorid和tousername是一对,touid和author是一对*/
	private String author;		//发件人用户名
	private String toicon;
	private String touid;//系统消息时的userid
	private String tousername;
	/**
	 * Compare with "1".equals(getNewpm()), so a null newpm counts as no new message.
	 */
	private String newpm;//标记最新的消息 1-有最新消息 0-无最新消息

	/** pmtype、original_authorid是专门针对群消息的 **/
	private String pmtype;//pmtype=2 群邀请(好友点击可以跳转到邀请界面) pmtype=4群kick(好友点击生成跟他聊天窗口)',
	private String original_authorid;//'群邀请中邀请人的uid'
	private String unread;//未读的标识
	/**
	 * Public field with no accessor, unlike the others. As an int, an absent value reads as 0
	 * rather than null.
	 */
	public int newnum;

	public String getHasimg() {
		return hasimg;
	}

	public void setHasimg(String hasimg) {
		this.hasimg = hasimg;
	}

	/**
	 * Compare with "1".equals(getHasimg()), which also handles null; field order after its
	 * accessors has no effect.
	 */
	private String hasimg;//1 有图片 0 文字


	public String getPlid() {
		return plid;
	}
	public void setPlid(String plid) {
		this.plid = plid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getPmnum() {
		return pmnum;
	}
	public void setPmnum(String pmnum) {
		this.pmnum = pmnum;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDateline_tf() {
		return dateline_tf;
	}
	public void setDateline_tf(String dateline_tf) {
		this.dateline_tf = dateline_tf;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getToicon() {
		return toicon;
	}
	public void setToicon(String toicon) {
		this.toicon = toicon;
	}

	public String getTouid() {
		return touid;
	}

	/**
	 * The parameter is named uid but writes touid.
	 */
	public void setTouid(String uid) {
		this.touid = uid;
	}

	public String getTousername() {
		return tousername;
	}
	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public String getNewpm() {
		return newpm;
	}

	public void setNewpm(String newpm) {
		this.newpm = newpm;
	}

	public String getPmtype() {
		return pmtype;
	}

	public void setPmtype(String pmtype) {
		this.pmtype = pmtype;
	}

	public String getOriginal_authorid() {
		return original_authorid;
	}

	public void setOriginal_authorid(String original_authorid) {
		this.original_authorid = original_authorid;
	}
	public String getUnread() {
		return unread;
	}

	/**
	 * The parameter is named status but writes the unread field.
	 */
	public void setUnread(String status) {
		this.unread = status;
	}



}
