/*
 * Applies each search page response to SearchResultFragment, passing the data and an error type to
 * showResult and updating the list footer and loading view.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.bean.SaleCommonBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.List;

class SearchResultCallback extends HttpCallback<SaleCommonBean> {
    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment searchResultFragment, Context ctx) {
        super(ctx);
        fragment = searchResultFragment;
    }

    @Override
    protected void onSuccess(String tag, SaleCommonBean response) {
        // Re-attaches the shared auto-load listener that onFinish detaches.
        fragment.listView.setAutoLoadListener(fragment.loadMoreListener);
        super.onSuccess(tag, response);
        List<SaleBean> data = null;
        if (response != null) {
            data = response.getList();
        }

        // Only a non-null first-page response replaces the list; later pages append.
        fragment.showResult(data, response != null && fragment.page == 1, 0);
        // Fewer items than the page size of 20 sent by loadPage marks the end; a full page of 20
        // leaves loading on.
        boolean noMore = data == null || data.size() < 20;
        fragment.listView.setNoMoreView(noMore);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.listView.stopRefreshAndLoadMore();
        fragment.loadingView.setVisibility(View.GONE);
        // This runs before onSuccess, which re-attaches the listener; after a failure it stays off.
        fragment.listView.setAutoLoadListener(null);
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg errorMsg) {
        super.onError(tag, errorMsg);

        // Type 1 marks a server error and type 2 a network error; showResult shows the error view
        // for them only when nothing is listed.
        fragment.showResult(null, false, 1);
    }

    @Override
    protected void onNetworkError(int errorCode, String errorInfo) {
        super.onNetworkError(errorCode, errorInfo);

        fragment.showResult(null, false, 2);
    }
}
