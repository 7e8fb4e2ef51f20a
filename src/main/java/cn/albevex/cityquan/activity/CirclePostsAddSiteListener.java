/*
 * Login-checked action that opens the post composer with no circle chosen, only the default city's
 * id as the site, expecting a result under request code 1.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.util.LoginChecker;

final class CirclePostsAddSiteListener implements LoginChecker.ActionCallback{
	final Activity activity;

	CirclePostsAddSiteListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(activity, CirclePostsAddActivity_.class);
		intent.putExtra("site", AppConfig.getDefaultCity().getId());
		activity.startActivityForResult(intent, 1);
	}

}
