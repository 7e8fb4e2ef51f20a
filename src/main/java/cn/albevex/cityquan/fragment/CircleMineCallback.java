/*
 * Receives the followed and recommended circles for the mine-circles screen and rebuilds the
 * fragment's two lists from them. On a refresh it also updates the stored follow fids. It then
 * posts event 31 if the fragment has flagged one as pending. Errors show the no-data view only
 * while both lists are empty, so a failed reload keeps earlier data on screen.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CircleMineBean;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventBusHelper;

import java.util.List;

class CircleMineCallback extends HttpCallback<CircleMineBean> {
    final CircleMineFragment fragment;
    /**
     * isRefresh and tabType come from whoever made this request, and they choose the store updates
     * in onSuccess.
     */
    final boolean isRefresh;
    final String tabType;

    CircleMineCallback(CircleMineFragment fragment, Context context, boolean isRefresh, String tabType) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.tabType = tabType;
    }

    @Override
    public void onFinish() {
        // Hides the loading view and stops the list's refresh indicator once the request finishes.
        fragment.emptyView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        super.onFinish();
    }

    @Override
    protected void onSuccess(String url, CircleMineBean result) {
        super.onSuccess(url, result);
        // A null body leaves the lists, the stores and the pending flag untouched.
        if (result == null) {
            return;
        }

        if (isRefresh) {//刷新
            // tabType "0" skips the merge. Any other value is joined into the logged-in follow
            // fids with joinFids. The logged-out fids are then cleared on every successful
            // refresh.
            if (!"0".equals(tabType)) {
                String followFids = FollowCircleStore.getLoginFollowFids(fragment.getActivity());
                FollowCircleStore.setLoginFollowFids(fragment.getActivity(),
                        FollowCircleStore.joinFids(tabType, followFids));
            }
            FollowCircleStore.setLogoutFollowFids(fragment.getActivity(), "");
        }

        // needsRefresh is a one-shot flag. It is reset before posting, so a later success does not
        // post event 31 again.
        if (fragment.needsRefresh) {
            fragment.needsRefresh = false;
            EventBusHelper.postEvent31();
        }

        // Both lists are cleared and refilled rather than appended, so each success replaces the
        // whole screen. A null part leaves its list empty.
        fragment.followedCircles.clear();
        fragment.recommendedCircles.clear();

        List<CircleBean> follow = result.getFollow();
        if (follow != null) {
            fragment.followedCircles.addAll(follow);
        }

        List<CircleBean> recommends = result.getRecommend();
        if (recommends != null) {
            fragment.recommendedCircles.addAll(recommends);
        }

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onError(String url, Result.ErrorMsg errorMsg) {
        // Data already on screen is kept. Only when neither list holds a circle does the no-data
        // view appear.
        if (fragment.followedCircles.size() == 0 && fragment.recommendedCircles.size() == 0) {
            fragment.bottomView.setVisibility(View.VISIBLE);
        }
        super.onError(url, errorMsg);
    }

    @Override
    protected void onNetworkError(int httpCode, String url) {
        if (fragment.followedCircles.size() == 0 && fragment.recommendedCircles.size() == 0) {
            fragment.bottomView.setVisibility(View.VISIBLE);
        }
        super.onNetworkError(httpCode, url);
    }
}
