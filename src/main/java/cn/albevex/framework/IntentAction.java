/*
 * Holds the intent action string that opens the file browser.
 */
package cn.albevex.framework;

public class IntentAction  {
	public static final String ACTION_FILE_BROWSER = "cn.albevex.framework.intent.action_file_browser";
}
