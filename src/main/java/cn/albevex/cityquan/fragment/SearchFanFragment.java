/*
 * Searches users by name and lists them in a paged XListView. The binder subclass fills search and
 * the views, then calls load, which builds the list and a loading dialog and requests page 1.
 * Auto-load and load-more increment page and repeat the request. Page 1 replaces the list and
 * later pages append. The empty placeholder or error state shows only while nothing is listed, and
 * retry hands null back to the host activity.
 */
package cn.albevex.cityquan.fragment;

import android.app.Activity;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MineSearchFanAdapter;
import cn.albevex.cityquan.bean.MineSearchFanBean;
import cn.albevex.cityquan.bean.MineSearchFanDataBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.interfaces.StringResultCallback;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EmptyViewHelper;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFanFragment extends BaseFragment implements XListView.XListViewListener {
    String search;
    XListView listView;
    View noDataView;

    StringResultCallback host;
    MineSearchFanAdapter adapter;
    LoadingDialog progressDialog;

    ArrayList<MineSearchFanBean> fans;
    /**
     * One-based and advanced before each follow-up request.
     */
    int page = 1;
    /**
     * Page size sent as perpage. It is also the threshold below which paging stops.
     */
    int perPage = 20;

    /**
     * Advances the page exactly as onLoadMore does.
     */
    XListView.OnAutoLoadListener loadMoreListener = new XListView.OnAutoLoadListener() {
        @Override
        public void onAutoLoad() {
            page++;
            requestFans(search);
        }
    };

    /**
     * initList must run first because it creates progressDialog. The request is queued before the
     * dialog is shown.
     */
    void load() {
        initList();
        emptyViewHelper.setRetryListener(new EmptyViewHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                host.onResult(null);
            }
        });
        requestFans(search);
        progressDialog.show();
    }

    public static SearchFanFragment newInstance(String search) {
        return SearchFanFragmentBinder.builder().withSearch(search).build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement StringResultCallback, or this cast throws
        // ClassCastException on attach.
        host = (StringResultCallback) activity;
    }

    void initList() {
        fans = new ArrayList<>();
        adapter = new MineSearchFanAdapter(getActivity(), fans);
        // Created here rather than in load, so anything that shows the dialog depends on initList
        // having run.
        progressDialog = new LoadingDialog(getActivity());
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(loadMoreListener);
    }

    private void requestFans(String search) {
        HashMap map = new HashMap();
        map.put("page", page + "");
        map.put("perpage", perPage + "");
        // The search text is sent as username, together with the current session's uid.
        map.put("username", search);

        map.put("uid", UserSession.getInstance(getActivity()).getUid());

        // The same map is signed into the URL and also passed to ApiRequest.
        String url = RequestSigner.buildSignedUrl(ApiUrls.searchUserUrl(), map);
        ApiRequest request = new ApiRequest<>(getActivity(), url, map, MineSearchFanDataBean.class, new HttpCallback<MineSearchFanDataBean>(getActivity()) {
            @Override
            protected void onSuccess(String requestUrl, MineSearchFanDataBean mineSearchFanDataBean) {
                super.onSuccess(requestUrl, mineSearchFanDataBean);
                listView.setAutoLoadListener(loadMoreListener);
                // A null body or null list counts as no data and stops further paging.
                if (mineSearchFanDataBean == null || mineSearchFanDataBean.getList() == null) {
                    showEmptyView(0);
                    listView.setNoMoreView(true);
                    return;
                }
                onFansLoaded(mineSearchFanDataBean.getList());
                // For example, 7 users with perPage 20 mark the last page.
                if (mineSearchFanDataBean.getList().size() < perPage) {
                    listView.setNoMoreView(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listView.stopLoadMore();
                progressDialog.dismiss();
                // Auto-load stays detached after a request finishes until onSuccess re-attaches
                // it.
                listView.setAutoLoadListener(null);
            }

            @Override
            protected void onError(String requestUrl, Result.ErrorMsg errorMsg) {
                super.onError(requestUrl, errorMsg);
                // Codes 1 (server error) and 2 (network error) reach the helper only while no
                // users are listed.
                showEmptyView(1);
            }

            @Override
            protected void onNetworkError(int requestCode, String requestUrl) {
                super.onNetworkError(requestCode, requestUrl);
                showEmptyView(2);
            }
        });
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }

    private void onFansLoaded(ArrayList<MineSearchFanBean> fans) {
        // Page 1 replaces earlier results, and later pages append.
        if (page == 1) {
            this.fans.clear();
        }
        this.fans.addAll(fans);
        // Called with 0 after adding, so the placeholder still shows when page 1 came back empty.
        showEmptyView(0);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh(XListView listView) {
    }

    @Override
    public void onLoadMore(XListView listView) {
        page++;
        requestFans(search);
    }


    // Only shown while the list is empty: a positive code shows an error state, otherwise the no-data placeholder.
    private void showEmptyView(int code) {
        if (fans == null || fans.isEmpty()) {
            if (code > 0) {
                emptyViewHelper.showEmptyError(noDataView, code);
            } else {
                // Unlike the post search, this passes the string resource id straight to
                // showEmptyRes.
                emptyViewHelper.showEmptyRes(noDataView, R.mipmap.mo_find, R.string.str_nodata);
            }
        }
    }
}
