/*
 * Action run by the login checker: it opens SaleReplyActivity_ for thread tid and post replyPid,
 * and waits for a result under the given request code.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.util.LoginChecker;

final class SaleReplyLauncher implements LoginChecker.ActionCallback {
	
	final String tid;
	final String replyPid;
	final int requestCode;
	final Activity activity;

	SaleReplyLauncher(Activity activity, String tid, String replyPid,
			int requestCode) {
		this.activity = activity;
		this.tid = tid;
		this.replyPid = replyPid;
		this.requestCode = requestCode;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(activity, SaleReplyActivity_.class);
		intent.putExtra("tid", tid);
		intent.putExtra("replyPid", replyPid);
		// With startActivityForResult, the reply screen's result comes back to the launching
		// activity's onActivityResult tagged with requestCode.
		activity.startActivityForResult(intent, requestCode);
	}
	
}
