/*
 * Applies a post-list response to the home fragment in refresh mode (0) or load-more mode (1). A
 * first-page response clears all lists. Unstore posts are appended and ads replaced, each cached,
 * then mergeAds rebuilds the shown list and the paging state advances. It ends the list's refresh
 * or load-more state, and on failure it shows the empty-state view when nothing is displayed.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.bean.HomePageListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.StringUtils;

import java.util.List;

class PostListCallback extends HttpCallback<HomePageListBean> {

    private final HomeFragment2 fragment;
    private final int mode;

    PostListCallback(HomeFragment2 fragment, Context context, int mode) {
        super(context);
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFinish() {
        // Hides the loading view that loadPosts showed for an empty list.
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onSuccess(String tag, HomePageListBean result) {
        super.onSuccess(tag, result);
        String desc = fragment.getActivity().getResources().getString(R.string.refresh_no_msg_tip);
        if (result != null) {
            // page is still the page just loaded, so 1 means a refresh or first load that replaces
            // rather than appends.
            if (fragment.page == 1) {
                fragment.homePageList.clear();
                fragment.unstoreList.clear();
                fragment.adList.clear();
            }

            List<HomePageBean> store = result.getStore();
            List<HomePageBean> unstore = result.getUnstore();

            if (StringUtils.hasItems(unstore)) {
                if (unstore.size() > 0) {
                    // Counted only when posts came back, which lets later requests send a
                    // createdate.
                    fragment.refreshCount++;
                }
                fragment.unstoreList.addAll(unstore);
                fragment.dataCache.saveObject(FileCache.normalizeKey("listJsonString.xml"), fragment.unstoreList);
            }

            // Ads from any page replace the previous ad set rather than accumulating.
            if (StringUtils.hasItems(store)) {
                fragment.adList.clear();
                fragment.adList.addAll(store);
                fragment.dataCache.saveObject(FileCache.normalizeKey("adJsonString.xml"), fragment.adList);
            }

            fragment.mergeAds();

            fragment.totalPages = DensityUtil.getPageCount(result.getTotal(), 20);
            // Reaching the last page shows the no-more footer. page is then incremented past
            // totalPages, so onLoadMore stops requesting.
            if (fragment.page == fragment.totalPages) {
                fragment.listView.setNoMoreView(true);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            fragment.page++;

            if (fragment.homePageAdapter != null) {
                fragment.homePageAdapter.notifyDataSetChanged();
            }

            String updatenum = result.getUpdatenum();
            // Only a refresh reports the number of new posts; a missing, blank or "0" count keeps
            // the no-new-messages text.
            if (mode == 0 && !StringUtils.isBlankOrNull(updatenum) && !"0".equalsIgnoreCase(updatenum)) {
                desc = String.format(fragment.getActivity().getResources().getString(R.string.refresh_content), updatenum);
            }

        }
        if (mode == 0) {
            fragment.listView.stopRefresh(desc);
        } else {
            fragment.listView.stopLoadMore();
        }
    }

    @Override
    protected void onError(String errorNo, Result.ErrorMsg error) {
        // Keeps whatever is shown and falls back to the empty-state view only when the list has
        // nothing. It then ends both the refresh and load-more indicators before the base
        // handling.
        if (fragment.homePageList.size() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
        fragment.listView.stopRefreshAndLoadMore();
        super.onError(errorNo, error);
    }

    @Override
    protected void onNetworkError(int arg0, String arg1) {
        if (fragment.homePageList.size() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
        fragment.listView.stopRefreshAndLoadMore();
        super.onNetworkError(arg0, arg1);
    }

}
