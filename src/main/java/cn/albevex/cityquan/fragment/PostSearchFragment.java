/*
 * Searches posts by text and shows them in a paged XListView. The binder subclass fills search,
 * fid and site from arguments and fills the views, then calls load, which builds the list, shows a
 * loading dialog and requests page 1. Auto-load and load-more each increment page and repeat the
 * request with the same text. Page 1 replaces the list and later pages append to it. The empty
 * placeholder or error state appears only while the list holds nothing.
 */
package cn.albevex.cityquan.fragment;

import android.app.Activity;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.adapter.SearchPostAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.PostListBean;
import cn.albevex.cityquan.bean.PostListDataBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.interfaces.StringResultCallback;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EmptyViewHelper;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PostSearchFragment extends BaseFragment implements XListView.XListViewListener {
    XListView listView;

    View noDataView;

    /**
     * Sent as srchtxt on every page request.
     */
    String search;

    /**
     * When fid is non-blank, fid and site scope the search. Otherwise the default city's id is
     * sent as site. site is also the fallback when opening a post.
     */
    String fid;
    String site;

    SearchPostAdapter adapter;
    ArrayList<PostListBean> posts;
    /**
     * One-based and incremented before each follow-up request, so the second request sends page=2.
     */
    int page = 1;
    /**
     * Also the last-page threshold: a response shorter than this turns on the no-more view.
     */
    int perPage = 20;
    StringResultCallback host;
    LoadingDialog loadingDialog;
    /**
     * Triggered by the list's auto-load. It advances the page exactly as onLoadMore does.
     */
    XListView.OnAutoLoadListener loadMoreListener = new XListView.OnAutoLoadListener() {
        @Override
        public void onAutoLoad() {
            page++;
            requestPosts(search);
        }
    };

    public static PostSearchFragment newInstance(String search) {
        return PostSearchFragmentBinder.builder().withSearch(search).build();
    }

    public static PostSearchFragment newInstanceFor(String search, String fid, String site) {
        return PostSearchFragmentBinder.builder().withSearch(search).withFid(fid).withSite(site).build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement StringResultCallback, or this cast throws
        // ClassCastException on attach.
        host = (StringResultCallback) activity;
    }

    /**
     * Needs listView and noDataView to be set. The binder calls it from onViewChanged after
     * binding them.
     */
    void load() {
        initList();
        emptyViewHelper.setRetryListener(new EmptyViewHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry does not re-request here. It hands null back to the host activity.
                host.onResult(null);
            }
        });
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        requestPosts(search);
    }


    void initList() {
        posts = new ArrayList<>();
        adapter = new SearchPostAdapter(getActivity(), posts);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(loadMoreListener);
    }


    /**
     * position counts header rows, so they are subtracted: with one header, a click at position 3
     * opens posts.get(2). A post with a blank site opens with this fragment's site instead.
     */
    void openPost(int position) {
        PostListBean detailBean = posts.get(position - listView.getHeaderViewsCount());
        String site = StringUtils.isBlankOrNull(detailBean.getSite()) ? this.site : detailBean.getSite();
        PostDetailActivity.start(getActivity(), detailBean.getTid(), site);
    }

    private void requestPosts(String search) {
        HashMap map = new HashMap();
        map.put("page", page + "");
        map.put("perpage", perPage + "");
        if (!StringUtils.isBlankOrNull(fid)) {
            map.put("srchfid", fid);
            map.put("site", site);
        } else {
            map.put("site", AppConfig.getDefaultCity().getId());
        }
        map.put("srchtxt", search);
        // The same map is signed into the URL and also handed to ApiRequest.
        String url = RequestSigner.buildSignedUrl(ApiUrls.searchThreadUrl(), map);
        ApiRequest request = new ApiRequest<>(getActivity(), url, map, PostListDataBean.class, new HttpCallback<PostListDataBean>(getActivity()) {
            @Override
            protected void onSuccess(String requestUrl, PostListDataBean postListDataBean) {
                super.onSuccess(requestUrl, postListDataBean);
                // Auto-load is re-attached on success, and onFinish detaches it.
                listView.setAutoLoadListener(loadMoreListener);
                // A null body or null list counts as no data: the placeholder shows if nothing is
                // loaded, and paging stops.
                if (postListDataBean == null || postListDataBean.getList() == null) {
                    showEmptyView(0);
                    listView.setNoMoreView(true);
                    return;
                }
                onPostsLoaded(postListDataBean.getList());
                // For example, 13 results with perPage 20 mark the last page.
                if (postListDataBean.getList().size() < perPage) {
                    listView.setNoMoreView(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
                listView.stopLoadMore();
                listView.setAutoLoadListener(null);
            }

            @Override
            protected void onError(String requestUrl, Result.ErrorMsg errorMsg) {
                super.onError(requestUrl, errorMsg);
                // Codes 1 (server error) and 2 (network error) both go to showEmptyView. They show
                // only when no posts are already listed.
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

    private void onPostsLoaded(ArrayList<PostListBean> posts) {
        // Page 1 replaces earlier results, so a fresh search starts from a clean list.
        if (page == 1) {
            this.posts.clear();
        }
        this.posts.addAll(posts);
        // Called with 0 after adding results, so the no-data placeholder still appears when the
        // server returned an empty list on page 1.
        showEmptyView(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(XListView xListView) {

    }

    @Override
    public void onLoadMore(XListView xListView) {
        page++;
        requestPosts(search);
    }

    // Only shown while the list is empty: a positive code shows an error state, otherwise the no-data placeholder.
    final void showEmptyView(int code) {
        if (posts == null || posts.isEmpty()) {
            if (code > 0) {
                emptyViewHelper.showEmptyError(noDataView, code);
            } else {
                emptyViewHelper.showEmptyText(noDataView, R.mipmap.mo_find, getEmptyText());
            }
        }
    }

    private String getEmptyText() {
        return getString(R.string.str_nodata);
    }

}
