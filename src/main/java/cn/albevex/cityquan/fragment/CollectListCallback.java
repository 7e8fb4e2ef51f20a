/*
 * Receives responses for the list of collected items and passes the list to
 * CollectListFragment.onDataLoaded with a status: 0 for success, 1 for a server error, 2 for a
 * network error. On success it turns auto-load on and decides whether more pages exist. onFinish
 * stops the refresh, hides the loading view and removes the auto-load listener.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.MineCollectListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;

class CollectListCallback extends HttpCallback<MineCollectListBean> {
    final CollectListFragment fragment;

    CollectListCallback(CollectListFragment collectListFragment, Context context) {
        super(context);
        this.fragment = collectListFragment;
    }

    @Override
    protected void onSuccess(String str, MineCollectListBean mineCollectListBean) {
        ArrayList<MineCollectItemBean> arrayList = null;
        this.fragment.listView.setAutoLoadListener(this.fragment.loadListener);
        super.onSuccess(str, mineCollectListBean);
        if (mineCollectListBean != null) {
            arrayList = mineCollectListBean.list;
        }
        CollectListFragment collectListFragment = this.fragment;
        // Counts as a first page only when a response body came back and the fragment is on page
        // 1.
        boolean firstPage = mineCollectListBean != null && this.fragment.page == 1;
        collectListFragment.onDataLoaded(arrayList, firstPage, 0);
        XListView listView = this.fragment.listView;
        // A missing list or fewer than 20 items means the end has been reached; exactly 20 items
        // leave loading more switched on.
        boolean noMore = arrayList == null || arrayList.size() < 20;
        listView.setNoMoreView(noMore);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.fragment.listView.stopRefresh();
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.listView.setAutoLoadListener(null);
    }

    @Override
    protected void onError(String str, Result.ErrorMsg errorMsg) {
        super.onError(str, errorMsg);
        this.fragment.onDataLoaded(null, false, 1);
    }

    @Override
    protected void onNetworkError(int i, String str) {
        super.onNetworkError(i, str);
        this.fragment.onDataLoaded(null, false, 2);
    }
}
