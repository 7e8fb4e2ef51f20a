// Plain stand-in for the Umeng feedback SDK (com.umeng.fb): the user's contact details, not the real SDK.
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

	private Map<String, String> contact = new HashMap<String, String>();

	/**
	 * Kinds of contact to value, e.g. "plain" for free text.
	 */
	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
