package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.SaleDetailBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

/**
 * Loads the sale detail; errors show the no-data view only when no detail was loaded before.
 */
class SaleDetailRequestCallback extends HttpCallback<SaleDetailBean> {
    final SaleDetailActivity activity;

    SaleDetailRequestCallback(SaleDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, SaleDetailBean rs) {
        super.onSuccess(tag, rs);
        // A detail already present means this is a refresh, so the comment list is reloaded too.
        if (activity.detail != null) {
            activity.onLoadMore(activity.listView);
        }
        activity.detail = rs;
        activity.bindDetail();
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg msg) {
        super.onError(tag, msg);
        if (activity.detail == null) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNetworkError(int errorCode, String Msg) {
        super.onNetworkError(errorCode, Msg);
        if (activity.detail == null) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs before the success or failure handler, hiding both the loading and no-data views and
     * ending pull-to-refresh.
     */
    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
        // The error handlers that run next show the no-data view again while no detail is loaded.
        activity.noDataView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        super.onFinish();
    }
}
