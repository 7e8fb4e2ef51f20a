/*
 * Immutable row that the constructor sets with all six values. The image count and both times are
 * strings, so any counting or time formatting is done before the row is built.
 */
package cn.albevex.cityquan.bean;

/**
 * A row of the user's own yeah list; showDate marks the first row of a date group.
 */
public class MineYeahBean {
	private String img;
	private String img_num;
	private String content;
	private boolean showDate;
	private String time1;
	private String time2;

	public MineYeahBean(String img, String img_num, String content, boolean showDate, String time1, String time2) {
		this.img = img;
		this.img_num = img_num;
		this.content = content;
		this.showDate = showDate;
		this.time1 = time1;
		this.time2 = time2;
	}

	public String getImg() {
		return img;
	}

	public String getImg_num() {
		return img_num;
	}

	public String getContent() {
		return content;
	}

	public boolean isShowDate() {
		return showDate;
	}

	public String getTime1() {
		return time1;
	}

	public String getTime2() {
		return time2;
	}
}
