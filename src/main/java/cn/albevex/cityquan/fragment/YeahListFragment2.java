/*
 * Pull-to-refresh multi-column list of yeah posts, optionally limited to one category.
 * YeahListFragmentBinder binds the views, then calls setupViews. loadData sends a signed request
 * for the current page, and YeahListCallback2 feeds the results back through appendBeans and
 * showEmptyView. page is the shared paging cursor: refresh resets it to 1, while load-more and
 * auto-load raise it before calling loadData. Post changes arrive as YeahListEvent on the EventBus
 * and are applied in place to yeahBeans.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.YeahListAdapter;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.bean.YeahListDataBean;
import cn.albevex.cityquan.bean.event.YeahListEvent;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.view.YeahTopicHeadView;
import cn.albevex.cityquan.widget.multicolumn.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 哟耶话题列表Fragment
 */
public class YeahListFragment2 extends BaseFragment implements XListView.OnRefreshListener {
  XListView listView;
  View loadingView;
  View emptyView;

  /**
   * Kept across view recreation; setupViews creates it only when null.
   */
  ArrayList<YeahListBean> yeahBeans;
  YeahTopicHeadView headView;
  YeahListAdapter<YeahListBean> listAdapter;

  /**
   * Offsets saved by ListScrollListener when scrolling stops; setupViews restores with scrollX and
   * scrollTop.
   */
  int scrollTop;
  int scrollX;
  int scrollY;

  /**
   * Read from the fragmentType argument. When null or empty, no cid is sent.
   */
  String categoryId;
  /**
   * One-based page number: page 1 replaces the list, higher pages append.
   */
  int page = 1;
  /**
   * Requested page size, and the count below which the callback treats a page as the last.
   */
  int pageSize = 15;

  TopicNameListener topicNameListener;
  XListView.AutoLoadListener autoLoadListener = new ListAutoLoadListener(this);

  /**
   * Builds a YeahListFragmentBinder with categoryId stored as its fragmentType argument.
   */
  public static YeahListFragment2 newInstance(String categoryId) {
    return YeahListFragmentBinder.builder().setFragmentType(categoryId).build();
  }

  public void setTopicNameListener(TopicNameListener topicNameListener) {
    this.topicNameListener = topicNameListener;
  }

  /**
   * The header and listeners are attached on every call, but the adapter and bean list are reused
   * if they already exist.
   */
  public void setupViews() {
    initBeans();

    if (null == listAdapter) {
      listAdapter = new YeahListAdapter<YeahListBean>(getActivity(), yeahBeans);
    }

    headView = new YeahTopicHeadView(getActivity());
    listView.addCustomHeader(headView);
    listView.setAdapter(listAdapter);
    listView.setSelector(R.color.transparent);
    listView.setXListViewListener(this);
    listView.setPullLoadEnable(true);
    listView.setAutoLoadListener(autoLoadListener);
    listView.setOnItemClickListener(new TopicItemClickListener(this));
    emptyViewHelper.setRetryListener(new ListRetryListener(this));
    listView.setOnScrollListener(new ListScrollListener(this));
    // Existing data means the view is being rebuilt, so the saved offset is restored instead of
    // fetching again.
    if (null != yeahBeans && yeahBeans.size() != 0) {
      listView.scrollTo(scrollX, scrollTop);
    } else {
      loadingView.setVisibility(View.VISIBLE);
      loadData(false);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  private void initBeans() {
    if (null == yeahBeans) {
      yeahBeans = new ArrayList<YeahListBean>();
    }

    // Registers only once, since EventBus rejects a second registration of the same subscriber
    // when views are rebuilt.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Linear search that returns the first bean with a matching tid, or null.
   */
  private YeahListBean findBeanByTid(String tid) {
    for (YeahListBean b : yeahBeans) {
      if (b.getTid().equals(tid)) {
        return b;
      }
    }
    return null;
  }

  /**
   * Type 4097 removes the post, and 4098 and 4099 set its praise or reply from the event message.
   * Unknown tids change nothing. A known tid with any other type leaves the bean as is but still
   * notifies the adapter.
   */
  public void onEventMainThread(YeahListEvent yeahEvent) {
    if (yeahEvent != null) {
      YeahListBean b = findBeanByTid(yeahEvent.getTid());
      if (null != b) {
        switch (yeahEvent.getType()) {
          case 4097:
            yeahBeans.remove(b);
            break;
          case 4098:
            b.setPraise(yeahEvent.getMessage());
            break;
          case 4099:
            b.setReply(yeahEvent.getMessage());
            break;
        }
        listAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Skips the request when no session is returned.
   */
  void loadData(boolean showRefreshingHint) {
    UserSession s = UserSession.getInstance(getActivity());

    if (null != s) {
      if (showRefreshingHint) {
        listView.showRefreshing();
      }

      HashMap<String, Object> params = new HashMap<String, Object>();
      if (!TextUtils.isEmpty(categoryId)) {
        params.put("cid", categoryId + "");
      }
      //如果page为1，tid传0，否则传最后一个耶的tid
      params.put("tid", page == 1 ? "0" : yeahBeans.get(yeahBeans.size() - 1).getTid());
      params.put("displayorder", "0");
      params.put("page", page + "");
      params.put("pre_page", pageSize + "");
      params.put("uid", 0);
      params.put("login_uid", s.getUid());
      params.put("hash", s.getHash());

      ApiRequest<YeahListDataBean> request = new ApiRequest<YeahListDataBean>(getActivity(),
          RequestSigner.buildUrl(ApiUrls.showThreadListUrl(), params),
          YeahListDataBean.class,
          new YeahListCallback2(this, getActivity()));
      // Tagged with the fragment's request tag in the shared request queue.
      RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * 加入数据集合到哟耶集合列表中
   *
   * @param list
   */
  void appendBeans(ArrayList<YeahListBean> list) {
    // Page 1 replaces the list so a refresh does not duplicate posts.
    if (page == 1) {
      yeahBeans.clear();
    }
    yeahBeans.addAll(list);
    // With code 0 this shows the no-data text only if the list is still empty.
    showEmptyView(0);
    listAdapter.notifyDataSetChanged();
  }

  /**
   * Does nothing while beans exist. Positive codes (1 for API errors, 2 for network errors from
   * the callback) show the error view, and 0 shows the empty text.
   */
  void showEmptyView(int errorCode) {
    if (null == yeahBeans || yeahBeans.isEmpty()) {
      if (errorCode > 0) {
        emptyViewHelper.showEmptyError(emptyView, errorCode);
      } else {
        emptyViewHelper.showEmptyText(emptyView, R.mipmap.mo_refresh, getString(R.string.empty_yeah_data));
      }
    }
  }

  @Override
  public void onRefresh(XListView view) {
    // Refresh restarts from the first page and shows the refreshing hint.
    page = 1;
    loadData(true);
  }

  @Override
  public void onLoadMore(XListView view) {
    page++;
    loadData(false);
  }

  /**
   * Prepends the new post locally, then runs refresh, which also reloads through autoRefresh.
   */
  public void addNewBean(YeahListBean bean) {
    if (null != bean) {
      yeahBeans.add(0, bean);
      listAdapter.notifyDataSetChanged();
    }
    refresh();
  }

  @Override
  public void refresh() {
    if (null != listView) {
      // Posted, so the scroll check runs on the list's message queue; see ScrollCheckRunnable.
      listView.post(new ScrollCheckRunnable(this));
    }
  }

  /**
   * Lets a host receive the topic name from each successful response.
   */
  public static interface TopicNameListener {
    void onTopicName(String name);
  }
}
