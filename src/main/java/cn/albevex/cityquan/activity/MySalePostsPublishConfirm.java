/*
 * Login-checked action that opens SaleInfoPublishActivity_ for a result with request code 101,
 * which the activity's result handling has to match.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;

import cn.albevex.cityquan.util.LoginChecker;

class MySalePostsPublishConfirm implements LoginChecker.ActionCallback {

	final MySalePostsActivity activity;

	MySalePostsPublishConfirm(final MySalePostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(activity, SaleInfoPublishActivity_.class);
		activity.startActivityForResult(intent, 101);
	}
}
