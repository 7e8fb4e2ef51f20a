/*
 * A LoginChecker action callback that starts SaleInfoPublishActivity_ with a plain intent from
 * whatever activity it holds.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.util.LoginChecker;

final class SaleInfoPublishNavigator implements LoginChecker.ActionCallback {
    final Activity activity;

    SaleInfoPublishNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity, SaleInfoPublishActivity_.class);
        activity.startActivity(intent);
    }
}
