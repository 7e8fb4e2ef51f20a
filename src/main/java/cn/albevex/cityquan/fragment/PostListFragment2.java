/*
 * Shows a paged list of posts for one fid and site, with the sort chosen by tab type. newInstance
 * stores the tab, fid and site as arguments, and onCreate turns the tab into orderby and digest
 * values. onViewCreated finds the views, sets up the list and loads page 1. Pull-to-refresh sets
 * the page to 1, while load-more and auto-load raise it. loadPosts then sends the request with
 * PostListCallback3 as its callback. page, posts, loadingView and loadPosts are shared with the
 * helper classes in this package.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.CirclePostAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.CirclePostBean;
import cn.albevex.cityquan.bean.CirclePostListBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostListFragment2 extends BaseFragment implements XListView.XListViewListener {
    public static PostListFragment2 newInstance(int tabType, String fid, String site) {
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        args.putString("fid", fid);
        // A blank or null site falls back to the default city's id.
        args.putString("site", StringUtils.isBlankOrNull(site) ? AppConfig.getDefaultCity().getId() : site);

        PostListFragment2 fragment = new PostListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;
    XListView listView;
    View noDataView;
    View loadingView;

    private int tabType;
    String fid;
    String site;
    private String orderBy;
    private String digest;

    /**
     * Created in setupList and handed to the adapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    ArrayList<CirclePostBean> posts;
    private CirclePostAdapter adapter;
    /**
     * Counts from 1. Page 1 replaces the loaded posts, and later pages add to them.
     */
    int page = 1;
    /** True while a page request runs; post clicks wait for it. */
    boolean isLoading;

    /**
     * Created with the field so that setupList can attach it to the list.
     */
    XListView.OnAutoLoadListener autoLoadListener = new PostAutoLoadListener(this);

    private void readArguments() {
        Bundle args = getArguments();

        tabType = args.getInt("tabType");
        fid = args.getString("fid");
        site = args.getString("site");

        // Tab 1 sorts by orderby 1 without digest, tab 2 uses orderby 1 with digest 1, and tab 3
        // uses orderby 2. Any other tab leaves both values null.
        switch (tabType) {
            case 1:
                orderBy = "1";
                digest = "0";
                break;
            case 2:
                orderBy = "1";
                digest = "1";
                break;
            case 3:
                orderBy = "2";
                digest = "0";
                break;
        }
    }

    /**
     * Resets to page 1 and empties the list before loading. The loading view shows instead of
     * stale posts.
     */
    public void reload() {
        page = 1;
        posts.clear();
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadPosts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from the superclass is preferred; the common list layout is inflated only when
        // the superclass returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_list_common, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Returns null before onCreateView has run.
     */
    public View findRootView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    private void initViews() {
        listView = (XListView) findRootView(R.id.listView);
        noDataView = findRootView(R.id.view_nodata);
        loadingView = findRootView(R.id.loading);

        listView.setBackgroundColor(getResources().getColor(R.color.common_bg));
        loadingView.setVisibility(View.VISIBLE);

        int swipeHeight = getResources().getDimensionPixelSize(R.dimen.circle_head_height);
        // Both views are pulled up by half the circle header height. For example, a 200px header
        // gives each a top margin of −100px.
        ViewUtil.setTopMargin(loadingView, -1 * swipeHeight / 2);
        ViewUtil.setTopMargin(noDataView, -1 * swipeHeight / 2);

        // setupList creates posts and resets the page, both of which loadPosts reads, so it must
        // come first.
        setupList();
        loadPosts();
    }


    private void setupList() {
        page = 1;
        posts = new ArrayList<CirclePostBean>();
        adapter = new CirclePostAdapter(getActivity(), posts);

        emptyViewHelper.setRetryListener(new PostRetryCallback(this));
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(autoLoadListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PostItemClickListener3(this));
    }

    final void loadPosts() {
        String tid = "0";
        String lastPost = "0";
        // Later pages send a cursor taken from the last loaded post: tab 3 sends its tid, other
        // tabs send its lastpost, and the other value stays "0". Example: page 2 on tab 3, with a
        // last post of tid 123, sends tid=123 and lastpost=0. Page 1, or an empty list, sends both
        // as "0".
        if (page > 1 && posts.size() > 0) {
            CirclePostBean post = posts.get(posts.size() - 1);
            if (null != post) {
                if (tabType == 3) {
                    tid = post.getTid();
                } else {
                    lastPost = post.getLastpost();
                }
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("fid", fid);
        params.put("site", site);
        params.put("orderby", orderBy);
        params.put("digest", digest);
        params.put("page", page);
        // The page size is fixed at 20 posts.
        params.put("perpage", 20);
        params.put("tid", tid);
        params.put("lastpost", lastPost);

        isLoading = true;
        // The parameters are built into the full request URL for the thread list endpoint.
        String fullUrl = RequestSigner.buildUrl(ApiUrls.forumThreadListUrl(), params);
        ApiRequest<CirclePostListBean> request =
                new ApiRequest<>(getActivity(), fullUrl, CirclePostListBean.class,
                        new PostListCallback3(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }

    /**
     * Page 1 replaces the list and later pages append to it. showEmpty(0) shows the empty text
     * only if the list is still empty afterwards.
     */
    void appendPosts(List<CirclePostBean> postList) {
        if (page == 1) {
            posts.clear();
        }

        posts.addAll(postList);
        showEmpty(0);
        adapter.notifyDataSetChanged();
    }

    final void showEmpty(int errorCode) {
        // Does nothing while posts exist, so a failure on a later page keeps the loaded posts. A
        // positive errorCode shows the error state; 0 or less shows the empty text.
        if (posts == null || posts.isEmpty()) {
            if (errorCode > 0) {
                emptyViewHelper.showEmptyError(noDataView, errorCode);
            } else {
                emptyViewHelper.showEmptyText(noDataView, R.mipmap.mo_refresh, "暂无更多帖子信息");
            }
        }
    }

    @Override
    public void onRefresh(XListView listView) {
        // The list is not cleared here. appendPosts clears it when page 1 arrives, so the old
        // posts stay visible in the meantime.
        page = 1;
        loadPosts();
    }

    @Override
    public void onLoadMore(XListView listView) {
        page++;
        loadPosts();
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(listView);
    }

    @Override
    public boolean canScroll(int direction) {
        // Returns false before the list view exists.
        return listView != null && listView.canScrollVertically(direction);
    }
}
