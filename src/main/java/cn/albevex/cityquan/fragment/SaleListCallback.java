/*
 * Handles the response to each sale list page request from SaleListFragment, merging the page into
 * the fragment's saleList and switching between the list, the loading view and the empty or reload
 * view. It relies on the fragment having set page before the request: page 1 replaces the list,
 * later pages append.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.bean.SaleCommonBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.StringUtils;

import java.util.List;

class SaleListCallback extends HttpCallback<SaleCommonBean> {
    final SaleListFragment fragment;

    SaleListCallback(SaleListFragment saleListFragment, Context ctx) {
        super(ctx);
        fragment = saleListFragment;
    }

    @Override
    public void onFinish() {
        // Hides the full-screen loading view and stops the list's refresh and load-more indicators
        // once the request finishes.
        fragment.v_loading.setVisibility(View.GONE);
        fragment.listView.stopRefreshAndLoadMore();
        super.onFinish();
    }

    @Override
    protected void onSuccess(String tag, SaleCommonBean response) {
        super.onSuccess(tag, response);
        if (response != null) {
            // A first-page result replaces the old items, so pull-to-refresh and a changed filter
            // show only fresh data; a null response keeps the current list.
            if (fragment.page == 1) {
                fragment.saleList.clear();
            }
            List<SaleBean> list = response.getList();
            if (StringUtils.hasItems(list)) {
                fragment.saleList.addAll(list);
            } else {
                // An empty page is taken as the end of the list, so the footer switches to its
                // no-more state until onRefresh resets it.
                fragment.listView.setNoMoreView(true);
            }
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }

            // Example: a page-1 result with no items leaves saleList empty, so the empty image and
            // text are shown in v_reload; any items hide it again.
            if (fragment.saleList.size() == 0) {
                fragment.emptyViewHelper.showEmptyResWithRetry(
                        fragment.v_reload,
                        R.mipmap.mo_people,
                        R.string.empty_sale_list,
                        false);
            } else {
                fragment.emptyViewHelper.hide(fragment.v_reload);
            }
        }
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg errorMsg) {
        // The reload view appears only when nothing is shown yet. A failure while loading more
        // pages keeps the existing items, and the failed page is asked for again next time.
        if (fragment.saleList.size() == 0) {
            fragment.v_reload.setVisibility(View.VISIBLE);
        }
        if (fragment.page > 1) {
            fragment.page--;
        }
        super.onError(tag, errorMsg);
    }

    /**
     * Transport failures get the same handling as server errors in onError.
     */
    @Override
    protected void onNetworkError(int errorCode, String errorInfo) {
        if (fragment.saleList.size() == 0) {
            fragment.v_reload.setVisibility(View.VISIBLE);
        }
        if (fragment.page > 1) {
            fragment.page--;
        }
        super.onNetworkError(errorCode, errorInfo);
    }
}
