/*
 * Sends a like click through LoginChecker together with a SaleDetailLikeAnimationCallback that
 * carries out the like. That callback reaches the activity through this listener's activity field.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.LoginChecker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailLikeClickListener implements View.OnClickListener {
    final SaleDetailActivity activity;

    SaleDetailLikeClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        LoginChecker.getInstance().checkLogin(activity, new SaleDetailLikeAnimationCallback(this));
    }
}
