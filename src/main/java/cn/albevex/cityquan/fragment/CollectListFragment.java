/*
 * Shows the user's collected items of one type in a load-more list, optionally filtered by a
 * search key. onCreateView inflates the layout, registers with EventBus, binds the adapter to the
 * shared items list and sends the first request. Response callbacks feed results back through
 * onDataLoaded. When a CollectChangeEvent reports that an item of this type was un-collected, its
 * row is removed and loadMore requests just enough entries to refill the window of 20 rows per
 * page.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.CollectItemAdapter;
import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.MineCollectListBean;
import cn.albevex.cityquan.bean.event.CollectChangeEvent;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectListFragment extends BaseFragment {
  /**
   * Type and search key travel in the arguments Bundle, which Android keeps when it re-creates the
   * fragment, and onCreate reads them back from there.
   */
  public static CollectListFragment newInstance(int type, String searchKey) {
    CollectListFragment fragment = new CollectListFragment();
    Bundle args = new Bundle();
    args.putInt("fragmentType", type);
    args.putString("fragmentSearchKey", searchKey);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments leave collectType at 0 and searchKey null; a null key is later dropped
    // from the request by RequestSigner.removeEmptyParams.
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("fragmentType")) {
        collectType = args.getInt("fragmentType");
      }
      if (args.containsKey("fragmentSearchKey")) {
        searchKey = args.getString("fragmentSearchKey");
      }
    }
  }

  private int collectType;
  private String searchKey;

  /**
   * This is a 1-based page number; loadMore treats page * 20 as the number of rows that should
   * currently be held.
   */
  int page = 1;

  private ArrayList<MineCollectItemBean> items;
  private CollectItemAdapter adapter;
  XListView listView;
  private View noDataView;
  View loadingView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.layout_list_common, container, false);
    // This registration is paired with the unregister in onDestroyView. initViews must run before
    // initList, which uses listView, and loadData runs last so its callback finds the adapter and
    // items ready.
    EventBus.getDefault().register(this);

    initViews(result);
    initList();
    loadData();

    return result;
  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  void initViews(View view) {
    listView = (XListView) view.findViewById(R.id.listView);
    noDataView = view.findViewById(R.id.view_nodata);
    loadingView = view.findViewById(R.id.loading);
    loadingView.setVisibility(View.VISIBLE);
  }

  void initList() {
    items = new ArrayList<MineCollectItemBean>();
    adapter = new CollectItemAdapter(getActivity(), items, collectType);
    listView.setAdapter(adapter);

    // only need load more listener
    listView.setPullRefreshEnable(false);
    listView.setPullLoadEnable(true);
    listView.setAutoLoadListener(loadListener);

    // set retry listener
    emptyViewHelper.setRetryListener(new EmptyViewListener(this));
  }

  /**
   * The listener is created as a field initializer, so it already exists when initList hands it to
   * the list.
   */
  XListView.OnAutoLoadListener loadListener = new LoadMoreListener(this);

  /**
   * Only un-collect events for this fragment's type are handled, and only the first row with the
   * same tid is removed.
   */
  public void onEventMainThread(CollectChangeEvent event) {
    MineCollectItemBean removeItem = null;
    if (collectType == event.mType && !event.mCollect) {
      for (MineCollectItemBean item : items) {
        if (item.tid.equals(event.mTid)) {
          removeItem = item;
          break;
        }
      }
    } else {
      return;
    }
    if (removeItem != null) {
      removeItem(removeItem);
    }
  }

  private void removeItem(MineCollectItemBean item) {
    items.remove(item);
    adapter.notifyDataSetChanged();
    loadMore();
  }

  /**
   * Returns a 1-based page index; loadMore takes the first argument divided by this index as the
   * page size. The chunk is the gap (first minus second argument) when that divides the first
   * argument. Otherwise it is the smallest multiple of 10 that is at least the gap and divides the
   * first argument, capped at the first argument. Example: 20 and 13 give gap 7, chunk 10, result
   * 2. The first argument must exceed the second, or the modulo divides by zero.
   */
  private static int computeBatchSize(int missingCount, int batchSize) {
    int loopSize = missingCount - batchSize;
    if (missingCount % loopSize != 0) {
      int step = 10;
      while ((step < loopSize || missingCount % step != 0) && step < missingCount) {
        step += 10;
      }
      loopSize = step > missingCount ? missingCount : step;
    }
    int loadCount = missingCount / loopSize;
    return loadCount;
  }

  private String buildRequestUrl(int page, int batchSize) {
    UserSession session = UserSession.getInstance(getActivity());
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("uid", session.getUid());
    params.put("hash", session.getHash());
    params.put("page", page);
    params.put(collectType == 0 ? "prepage" : "", batchSize + "");
    params.put("skey", searchKey);
    // Type 0 and type 1 each have their own search URL; every other type uses searchCollectUrl.
    String urlBase = collectType == 0 ? ApiUrls.searchFavoriteThreadUrl()
        : (collectType == 1 ? ApiUrls.myCollectSearchUrl() : ApiUrls.searchCollectUrl());
    if (collectType == 0) {
      // Type 0 pages by a dateline cursor: 0 for page 1, otherwise the dateline of the last loaded
      // item, so later pages need a non-empty list.
      params.put("dateline", page == 1 ? "0" : items.get(items.size() - 1).dateline);
    }
    // buildUrl adds device, version, site, time and token entries, strips empty values and appends
    // everything to the URL.
    return RequestSigner.buildUrl(urlBase, params);
  }

  private void loadMore() {
    // A refill is skipped while a load-more is already running, so the request is not sent twice.
    if (this.listView.isLoadingMore()) {
      return;
    }
    // A refill happens only when fewer than page * 20 rows are held, for example after a removal
    // leaves 19 of 20.
    if (page * 20 > items.size()) {
      // With page 1 and 19 rows, computeBatchSize returns 20 and batchSize is 1, so the request
      // asks for page 20 with size 1, which is the 20th row.
      int loopSize = computeBatchSize(page * 20, items.size());
      int batchSize = page * 20 / loopSize;
      if (UserSession.getInstance(getActivity()) != null) {
        String url = buildRequestUrl(loopSize, batchSize);
        ApiRequest<MineCollectListBean> request = new ApiRequest<MineCollectListBean>(
            getActivity(), url, MineCollectListBean.class,
            new CollectPageCallback(this, getActivity(), batchSize));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
      }
    }
  }

  /**
   * The initial request asks for the current page with size 20 and is handled by
   * CollectListCallback.
   */
  final void loadData() {
    if (UserSession.getInstance(getActivity()) != null) {
      String url = buildRequestUrl(page, 20);
      ApiRequest<MineCollectListBean> request = new ApiRequest<MineCollectListBean>(getActivity(),
          url, MineCollectListBean.class, new CollectListCallback(this, getActivity()));
      RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }
  }

  /**
   * A true clear replaces the list instead of extending it. When the list ends up empty, a
   * positive emptyString is used as the string resource for an error message; otherwise the
   * default no-data image and text are shown. The empty view is never hidden here.
   */
  final void onDataLoaded(ArrayList<MineCollectItemBean> result, boolean clear, int emptyString) {
    if (clear) {
      items.clear();
    }
    appendItems(result);
    if (items.size() == 0) {
      if (emptyString > 0) {
        emptyViewHelper.showEmptyError(noDataView, emptyString);
      } else {
        emptyViewHelper.showEmptyRes(noDataView, R.mipmap.mo_find, R.string.str_nodata);
      }
    }
    adapter.notifyDataSetChanged();
  }

  private void appendItems(ArrayList<MineCollectItemBean> result) {
    if (result != null) {
      // contains decides what counts as a duplicate, so the bean's equals governs which rows are
      // skipped; a null result leaves the list unchanged.
      for (MineCollectItemBean adapter : result) {
        if (!items.contains(adapter)) {
          items.add(adapter);
        }
      }
    }
  }
}
