/*
 * Loads the tab list for the all-circles screen and, once it arrives, starts the circle request
 * for the selected tab. The tabs must be in place and currentTab must be set before loadCircles is
 * called. Any error shows the no-data view, and the loader is hidden at the end of every request.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.CircleTabBean;
import cn.albevex.cityquan.bean.CircleTabListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.List;

class CircleTabCallback extends HttpCallback<CircleTabListBean> {
    final CircleAllActivity activity;

    CircleTabCallback(CircleAllActivity circleallactivity, Context context) {
        super(context);
        activity = circleallactivity;
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(8);
        super.onFinish();
    }

    @Override
    protected void onSuccess(String s, CircleTabListBean circletablistbean) {
        super.onSuccess(s, circletablistbean);
        List<CircleTabBean> list = circletablistbean.getList();
        if (list != null && list.size() > 0) {
            activity.tabs.clear();
            activity.tabs.addAll(list);
            activity.tabAdapter.notifyDataSetChanged();
            activity.tabListView.setVisibility(0);
            // position must be a valid index into the new tabs, or get throws; with three tabs and
            // position 1, the second tab becomes current.
            activity.currentTab = (CircleTabBean) activity.tabs.get(activity.position);
            activity.loadCircles();
        }
    }

    @Override
    protected void onError(String s, Result.ErrorMsg errormsg) {
        activity.noDataView.setVisibility(0);
        super.onError(s, errormsg);
    }

    @Override
    protected void onNetworkError(int i, String s) {
        activity.noDataView.setVisibility(0);
        super.onNetworkError(i, s);
    }
}
