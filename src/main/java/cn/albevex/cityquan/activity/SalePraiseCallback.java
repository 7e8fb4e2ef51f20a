/*
 * After a successful vote request, increases the matching count in the loaded detail and rebinds
 * the vote view. A praiseType of "1" adds a praise; any other value adds an unpraise.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;

class SalePraiseCallback extends HttpCallback<BaseBean> {
    final SaleDetailActivity activity;
    final String praiseType;

    SalePraiseCallback(SaleDetailActivity activity, Context context, String praiseType) {
        super(context);
        this.activity = activity;
        this.praiseType = praiseType;
    }

    @Override
    protected void onSuccess(String tag, BaseBean rs) {
        super.onSuccess(tag, rs);
        if ("1".equals(praiseType)) {
            activity.detail.setPraise(activity.detail.getPraise() + 1);
        } else {
            activity.detail.setUnpraise(activity.detail.getUnpraise() + 1);
        }
        // Counts change only on success, so a failed vote leaves the view as it was.
        activity.bindVoteView();
    }
}
