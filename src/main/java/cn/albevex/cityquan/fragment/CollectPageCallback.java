/*
 * Handles a collected-items response for a given page size. It passes the list to
 * CollectListFragment.onDataLoaded, never as a first page, with status 0, 1 or 2 for success,
 * server error or network error. Unlike CollectListCallback, it neither stops the refresh nor
 * hides the loading view.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.MineCollectListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;

class CollectPageCallback extends HttpCallback<MineCollectListBean> {
    final CollectListFragment fragment;
    final int pageSize;

    CollectPageCallback(CollectListFragment collectListFragment, Context context, int i) {
        super(context);
        this.fragment = collectListFragment;
        this.pageSize = i;
    }

    @Override
    protected void onSuccess(String str, MineCollectListBean mineCollectListBean) {
        super.onSuccess(str, mineCollectListBean);
        ArrayList<MineCollectItemBean> arrayList = null;
        if (mineCollectListBean != null) {
            arrayList = mineCollectListBean.list;
        }
        this.fragment.onDataLoaded(arrayList, false, 0);
        XListView listView = this.fragment.listView;
        // For example, with pageSize 20, a full page of 20 leaves loading more on, while 19 items
        // or a missing list switch it off.
        boolean noMore = arrayList == null || arrayList.size() < this.pageSize;
        listView.setNoMoreView(noMore);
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
