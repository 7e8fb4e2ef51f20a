// Plain stand-in for the Umeng feedback SDK (com.umeng.fb): one message of the feedback chat, not the real SDK.
package com.umeng.fb.model;

import java.util.Date;

/**
 * A message the user wrote; DevReply is one from the developer.
 */
public class Reply {

	final String content;
	final Date datetime;
	boolean sent;

	Reply(String content, Date datetime) {
		this.content = content;
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public Date getDatetime() {
		return datetime;
	}
}
