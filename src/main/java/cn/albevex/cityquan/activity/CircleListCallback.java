/*
 * Receives the circle list for the all-circles screen and writes it into the activity's shared
 * circles list and adapter. A non-empty list replaces the shown circles; a null reply or an empty
 * list leaves them as they were. For users without a uid, follow flags are first filled in from
 * the locally stored followed ids. Errors reveal the no-data view only while nothing is shown.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CircleCommonBean;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.StringUtils;

import java.util.List;

class CircleListCallback extends HttpCallback<CircleCommonBean> {
    final CircleAllActivity activity;
    final UserSession cache;

    CircleListCallback(CircleAllActivity circleallactivity, Context context, UserSession usersession) {
        super(context);
        activity = circleallactivity;
        cache = usersession;
    }

    @Override
    public void onFinish() {
        // 8 is View.GONE; the loader is hidden and pull-to-refresh is stopped whichever way the
        // request ended.
        activity.loadingView.setVisibility(8);
        activity.circleListView.stopRefresh();
    }

    @Override
    protected void onSuccess(String s, CircleCommonBean circlecommonbean) {
        super.onSuccess(s, circlecommonbean);
        if (circlecommonbean != null) {
            List<CircleBean> list = circlecommonbean.getList();
            if (StringUtils.hasItems(list)) {
                // Without a logged-in user, mark the circles followed locally
                if (!cache.hasUid()) {
                    String s1 = FollowCircleStore.getFollowFids(activity, false);
                    if (!TextUtils.isEmpty(s1)) {
                        // Stored ids are comma-separated: with "12,34", a circle whose fid is "34"
                        // gets myFollow "1", while circles not listed keep the flag the server
                        // sent.
                        String[] fids = s1.split(",");
                        for (CircleBean circlebean : list) {
                            for (String s2 : fids) {
                                if (circlebean.getFid().equals(s2)) {
                                    circlebean.setMyFollow("1");
                                    break;
                                }
                            }
                        }
                    }
                }
                // Contents are replaced in place, so the circles list object itself stays the
                // same.
                activity.circles.clear();
                activity.circles.addAll(list);
                if (activity.circleAdapter != null) {
                    activity.circleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onError(String s, Result.ErrorMsg errormsg) {
        if (activity.circles.size() == 0) {
            activity.noDataView.setVisibility(0);
        }
        super.onError(s, errormsg);
    }

    @Override
    protected void onNetworkError(int i, String s) {
        if (activity.circles.size() == 0) {
            activity.noDataView.setVisibility(0);
        }
        super.onNetworkError(i, s);
    }
}
