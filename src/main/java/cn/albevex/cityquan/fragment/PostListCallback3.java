/*
 * Handles a PostListFragment2 post-list response. onFinish resets the loading state, and onSuccess
 * appends posts or shows the empty view. Every outcome posts a CirclePostListEvent whose last
 * argument is 0 for a response, 1 for a server error and 2 for a network error; showEmpty receives
 * the same code.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CirclePostListBean;
import cn.albevex.cityquan.bean.event.CirclePostListEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import de.greenrobot.event.EventBus;

class PostListCallback3 extends HttpCallback<CirclePostListBean> {
  final PostListFragment2 fragment;

  PostListCallback3(PostListFragment2 fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void onFinish() {
    super.onFinish();
    fragment.listView.stopLoadMore();
    // The auto-load listener is detached here and reattached only in onSuccess; onError and
    // onNetworkError do not reattach it.
    fragment.listView.setAutoLoadListener(null);
    fragment.loadingView.setVisibility(View.GONE);
    fragment.isLoading = false;
  }

  @Override
  protected void onSuccess(String tag, CirclePostListBean result) {
    super.onSuccess(tag, result);
    fragment.listView.setAutoLoadListener(fragment.autoLoadListener);

    // handle list
    if (result == null || result.getList() == null) {
      fragment.showEmpty(0);
    } else {
      fragment.appendPosts(result.getList());
    }
    // A null or empty list shows the no-more footer, while any returned posts re-enable load more.
    if (result == null || result.getList() == null || result.getList().isEmpty()) {
      fragment.listView.setNoMoreView(true);
    } else {
      fragment.listView.setPullLoadEnable(true);
    }

    // publish event
    CircleBean forum = result == null ? null : result.getForum();
    EventBus.getDefault().post(new CirclePostListEvent(fragment.fid, fragment.site, forum, 0));
  }

  @Override
  protected void onError(String tag, Result.ErrorMsg error) {
    super.onError(tag, error);
    fragment.showEmpty(1);
    EventBus.getDefault().post(new CirclePostListEvent(fragment.fid, fragment.site, null, 1));
  }

  @Override
  protected void onNetworkError(int errorType, String errorMsg) {
    super.onNetworkError(errorType, errorMsg);
    fragment.showEmpty(2);
    EventBus.getDefault().post(new CirclePostListEvent(fragment.fid, fragment.site, null, 2));
  }
}
