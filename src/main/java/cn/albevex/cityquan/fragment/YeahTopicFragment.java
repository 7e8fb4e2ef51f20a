/*
 * Shows a paged list of topics. onCreateView inflates the common list layout, sets up the list and
 * starts the first load. Pull-to-refresh sets the page to 1, while load-more and auto-load raise
 * it. loadTopics then requests that page with YeahTopicCallback, which passes the result to
 * showTopics. showTopics replaces or extends the list, marks the end when a page comes back short,
 * and lowers the page after an error. page, listView, loadingView and autoLoadListener are shared
 * with the helper classes.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.YeahTopicAdapter;
import cn.albevex.cityquan.bean.YeahTopicBean;
import cn.albevex.cityquan.bean.YeahTopicDataBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 话题
 */
public class YeahTopicFragment extends BaseFragment implements XListView.XListViewListener {
    int page = 1;
    /**
     * Sent as pre_page, and compared in showTopics to tell when the last page has arrived.
     */
    int pageSize = 20;

    private ArrayList<YeahTopicBean> topics;
    private YeahTopicAdapter adapter;

    XListView listView;
    private View noDataView;
    View loadingView;
    /**
     * Kept in a field so that YeahTopicCallback can attach it again after onFinish removes it.
     */
    XListView.OnAutoLoadListener autoLoadListener = new AutoLoadListener2(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_common, container, false);
        listView = (XListView) view.findViewById(R.id.listView);
        noDataView = view.findViewById(R.id.view_nodata);
        loadingView = view.findViewById(R.id.loading);
        // initList creates the topic list and adapter that showTopics fills, so it must run before
        // loadTopics.
        initList();
        loadingView.setVisibility(View.VISIBLE);
        loadTopics();
        return view;
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(listView);
    }

    void initList() {
        page = 1;
        topics = new ArrayList<YeahTopicBean>();
        adapter = new YeahTopicAdapter(getActivity(), topics);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(autoLoadListener);
        emptyViewHelper.setRetryListener(new RetryCallback(this));
    }

    final void loadTopics() {

        UserSession session = UserSession.getInstance(getActivity());
        // Without a session nothing is sent, and the loading view set above stays visible.
        if (session != null) {
            // The no-data view is hidden while the request runs. showTopics may show it again if
            // the list is still empty.
            noDataView.setVisibility(View.INVISIBLE);
            Map<String, Object> params = new HashMap<>();
            params.put("uid", session.getUid());
            params.put("page", "" + page);
            params.put("pre_page", "" + pageSize);

            String fullUrl = RequestSigner.buildUrl(ApiUrls.showCategoryListUrl(), params);
            ApiRequest<YeahTopicDataBean> request = new ApiRequest<>(getActivity(), fullUrl,
                    YeahTopicDataBean.class, new YeahTopicCallback(this, getActivity()));
            RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
        }
    }

    final void showTopics(ArrayList<YeahTopicBean> list, int errorCode) {
        if (list != null) {
            // Page 1 replaces the topics, and later pages append to them.
            if (page == 1) {
                topics.clear();
            }

            topics.addAll(list);
            // A page shorter than pageSize marks the end. For example, with 20 per page, 7
            // returned topics show the no-more view.
            listView.setNoMoreView(list.size() < pageSize);
            // An empty later page adds nothing, so the adapter is not refreshed.
            if (page == 1 || !list.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        }

        // A failed later page lowers the page back. Example: load-more to page 3 fails, page
        // returns to 2, and the next attempt asks for page 3 again. Page 1 never goes lower.
        if (errorCode > 0 && page > 1) {
            page--;
        }

        // Topics already shown are kept after an error. With no topics, a positive code shows the
        // error state and 0 shows the empty text.
        if (topics.isEmpty()) {
            if (errorCode > 0) {
                emptyViewHelper.showEmptyError(noDataView, errorCode);
            } else {
                emptyViewHelper.showEmptyText(noDataView, R.mipmap.mo_refresh, getString(R.string.empty_yeah_data));
            }
        }
    }

    @Override
    public void onRefresh(XListView listView) {
        // The topics are not cleared here. showTopics clears them when page 1 arrives.
        page = 1;
        loadTopics();
    }

    @Override
    public void onLoadMore(XListView listView) {
        // Page is raised before the request and is rolled back in showTopics if the request fails.
        page++;
        loadTopics();
    }

}
