/*
 * Extends CommonBean with message, displayorder, praise, reply, send_time, attach, img_num, town
 * and road, each behind plain accessors. setDefaultData fills praise, reply and send_time and sets
 * town, road and img_num in one call.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class YeahListBean extends CommonBean {
	private String message;
	private String displayorder;
	private String praise;
	private String reply;
	private String send_time;
	private ArrayList<AttachBean> attach;
	/**
	 * 图片张数/上锁标识
	 */
	private String img_num;

	private String town;
	private String road;

	/**
	 * Leaves message, displayorder and attach untouched. praise and reply go back to "0" even if
	 * they were already set.
	 */
	public void setDefaultData(String town, String road, String img_num) {
		praise = "0";
		reply = "0";
		// Stores whole seconds: integer division drops the milliseconds, so 12999 ms becomes "12".
		send_time = System.currentTimeMillis() / 1000 + "";
		this.town = town;
		this.road = road;
		this.img_num = img_num;
	}

	public String getImg_num() {
		return img_num;
	}

	public void setImg_num(String img_num) {
		this.img_num = img_num;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public ArrayList<AttachBean> getAttach() {
		return attach;
	}

	public void setAttach(ArrayList<AttachBean> attach) {
		this.attach = attach;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
