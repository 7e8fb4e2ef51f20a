/*
 * Handles each fan list page response by appending data to MineFanListFragment and driving its
 * footer, empty placeholder and page counter.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.MineFanDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class FanListResponseCallback extends HttpCallback<MineFanDataBean> {
   final MineFanListFragment fragment;

   FanListResponseCallback(MineFanListFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
   }

   @Override
   protected void onSuccess(String url, MineFanDataBean resultVo) {
      fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
      super.onSuccess(url, resultVo);
      // A null body or null list shows the plain empty placeholder (type 0), which appears only if
      // no fans are loaded yet, and marks the list finished.
      if (resultVo == null || resultVo.getList() == null) {
         fragment.updateEmptyView(0);
         fragment.listView.setNoMoreView(true);
      } else {
         fragment.appendFans(resultVo.getList());
         // A short page ends the list: with perPage 20, a page of 7 fans sets the no-more view.
         if (resultVo.getList().size() < fragment.perPage) {
            fragment.listView.setNoMoreView(true);
         }
      }

   }

   @Override
   public void onFinish() {
      // Stops the pull animations, hides the loading view and detaches the auto-load listener that
      // onSuccess reinstalls.
      super.onFinish();
      fragment.listView.stopRefreshAndLoadMore();
      fragment.loadingView.setVisibility(View.GONE);
      fragment.listView.setAutoLoadListener(null);
   }

   @Override
   protected void onError(String url, Result.ErrorMsg errorMsg) {
      super.onError(url, errorMsg);
      // A failed later page is asked for again on the next load.
      if (fragment.page > 1) {
         fragment.page--;
      }
      // Type 1 marks an error response and type 2 below a network failure; either placeholder
      // shows only while the fan list is empty.
      fragment.updateEmptyView(1);
   }

   @Override
   protected void onNetworkError(int errorType, String msg) {
      super.onNetworkError(errorType, msg);
      if (fragment.page > 1) {
         fragment.page--;
      }
      fragment.updateEmptyView(2);
   }
}
