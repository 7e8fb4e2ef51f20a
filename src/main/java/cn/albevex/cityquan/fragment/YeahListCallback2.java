/*
 * HTTP callback for one page of the list request built by YeahListFragment2.loadData. On success
 * it passes the topic name to the listener, sets the header introduction and appends the page; it
 * shows the end-of-list footer when fewer than pageSize items arrive. API and network errors show
 * the empty view with codes 1 and 2. onFinish stops both list indicators, removes the auto-load
 * listener and hides the loading view.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.YeahListDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class YeahListCallback2 extends HttpCallback<YeahListDataBean> {
  final YeahListFragment2 yeahListFragment;
  YeahListCallback2(final YeahListFragment2 fragment, final Context context) {
    super(context);
    this.yeahListFragment = fragment;
  }

  @Override
  protected void onSuccess(String operation, YeahListDataBean data) {
    super.onSuccess(operation, data);
    // The topic name and introduction are applied only when a response body exists.
    if (data != null) {
      if(this.yeahListFragment.topicNameListener != null){
        this.yeahListFragment.topicNameListener.onTopicName(data.getCname());
      }
      this.yeahListFragment.headView.setTopicDescText(data.getIntroduction());
    }
    this.yeahListFragment.listView.setAutoLoadListener(this.yeahListFragment.autoLoadListener);
    if (null != data && null != data.getList()) {
      this.yeahListFragment.appendBeans(data.getList());
      // For example, with pageSize 15, a page of 9 items shows the no-more footer.
      if (data.getList().size() < this.yeahListFragment.pageSize) {
        this.yeahListFragment.listView.setNoMoreView(true);
      }
    } else {
      // A missing body or list shows the empty text if nothing is loaded yet, and ends paging.
      this.yeahListFragment.showEmptyView(0);
      this.yeahListFragment.listView.setNoMoreView(true);
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
    this.yeahListFragment.listView.stopRefresh();
    this.yeahListFragment.listView.stopLoadMore();
    this.yeahListFragment.listView.setAutoLoadListener(null);
    this.yeahListFragment.loadingView.setVisibility(View.GONE);
  }

  @Override
  protected void onError(String operation, Result.ErrorMsg error) {
    super.onError(operation, error);
    this.yeahListFragment.showEmptyView(1);
  }

  @Override
  protected void onNetworkError(int code, String message) {
    super.onNetworkError(code, message);
    this.yeahListFragment.showEmptyView(2);
  }

}
