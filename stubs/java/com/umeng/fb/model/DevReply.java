// Plain stand-in for the Umeng feedback SDK (com.umeng.fb): a developer's message, not the real SDK.
package com.umeng.fb.model;

import java.util.Date;

/**
 * A message from the developer. No feedback server answers here, so none arrives.
 */
public class DevReply extends Reply {

	DevReply(String content, Date datetime) {
		super(content, datetime);
	}
}
