/*
 * Handles replies to loadCurrentPage, the 20-per-page request behind the initial load, pull
 * refresh, load more, retry and auto load. On success it merges the page into the list, replacing
 * the list only for page 1, and shows the no-more view when fewer than 20 rows come back. On
 * failure it rolls pageNumber back and shows a server or network error if the list is empty.
 * onFinish ends the refresh and load-more states, hides the loading view and reveals the search
 * bar.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.MineCollectListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.ArrayList;

class MineCollectFirstPageCallback extends HttpCallback<MineCollectListBean> {
	final MineCollectFragment fragment;

	MineCollectFirstPageCallback(MineCollectFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(String url, MineCollectListBean data) {
		
		// onSuccess reattaches the auto-load listener that onFinish detaches.
		fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
		super.onSuccess(url, data);
		ArrayList<MineCollectItemBean> list = (data != null ? data.list : null);
		fragment.updateList(list, data != null && fragment.pageNumber == 1,
				false, 0);
		fragment.listView
				.setNoMoreView((list == null || list.size() < 20));
		
	}

	@Override
	public void onFinish() {

		super.onFinish();
		fragment.listView.stopRefreshAndLoadMore();
		fragment.loadingView.setVisibility(View.GONE);
		fragment.searchBar.setVisibility(View.VISIBLE);
		fragment.listView.setAutoLoadListener(null);
	}

	@Override
	protected void onError(String url, Result.ErrorMsg result) {

		super.onError(url, result);
		// A failed later page is asked for again on the next load.
		if (fragment.pageNumber > 1) {
			fragment.pageNumber--;
		}
		fragment.updateList(null, false, false, 1);
	}

	@Override
	protected void onNetworkError(int netErrCode, String url) {
		super.onNetworkError(netErrCode, url);
		if (fragment.pageNumber > 1) {
			fragment.pageNumber--;
		}
		fragment.updateList(null, false, false, 2);
	}
}
