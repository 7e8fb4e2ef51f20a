/*
 * Login-checked action that opens the post composer already bound to one circle, passing the
 * circle ids, site and circle name as extras.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.util.LoginChecker;

final class CirclePostsAddCircleListener implements LoginChecker.ActionCallback {
	final Activity activity;
	final String fid;
	final String fidExtra;
	final String site;
	final String circleName;

	CirclePostsAddCircleListener(Activity activity, String fid, String fidExtra, String site, String circleName) {
		this.activity = activity;
		this.fid = fid;
		this.fidExtra = fidExtra;
		this.site = site;
		this.circleName = circleName;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(activity, CirclePostsAddActivity_.class);
		// fid is the parent circle (fup), fidExtra the circle itself.
		intent.putExtra("fup", fid);
		intent.putExtra("fid", fidExtra);
		intent.putExtra("site", site);
		intent.putExtra("circleName", circleName);
		// Request code 1 identifies the composer's result when it comes back to the calling
		// activity's onActivityResult.
		activity.startActivityForResult(intent, 1);
	}

}
