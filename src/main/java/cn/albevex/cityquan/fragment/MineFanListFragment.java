/*
 * Shows one of two paged lists, chosen by fragmentType, with pull-to-refresh and auto-load.
 * loadFans requests the current page from the matching endpoint, and FanListResponseCallback
 * appends the results through appendFans. On failure the callback steps page back and shows an
 * error placeholder. startLoading needs listView, loadingView and noDataView already bound, which
 * the annotated subclass does before calling it.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.FanAdapter;
import cn.albevex.cityquan.bean.MineFanBean;
import cn.albevex.cityquan.bean.MineFanDataBean;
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

public class MineFanListFragment extends BaseFragment implements
        XListView.XListViewListener {

    FanAdapter fanAdapter;
    /**
     * 1-based page; load-more increments it before the request, and failure callbacks decrement it
     * when it is above 1.
     */
    int page = 1;
    /**
     * A response shorter than this ends paging.
     */
    int perPage = 20;
    ArrayList<MineFanBean> fans;

    // 0 lists the attentions, any other value the fans
    int fragmentType;

    XListView listView;

    View loadingView;

    View noDataView;

    /**
     * Use this rather than the constructor: it builds the annotated subclass with fragmentType in
     * its arguments.
     */
    public static MineFanListFragment newInstance(int fragmentType) {
        return AnnotatedFanListFragment.builder().fragmentType(fragmentType).build();
    }

    void startLoading() {
        // setupList runs first so the request's callback finds the new list and adapter.
        setupList();
        loadFans();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(listView);
    }

    /**
     * Replaces fans and the adapter, dropping earlier items; page is left unchanged.
     */
    void setupList() {
        fans = new ArrayList<>();
        fanAdapter = new FanAdapter(getActivity(), fans);
        listView.setAdapter(fanAdapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(autoLoadListener);
        emptyViewHelper.setRetryListener(new FanListLoadingCallback(this));
    }

    void loadFans() {
        UserSession session = UserSession.getInstance(getActivity());
        // No request is made when the session is null.
        if (session != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", session.getUid());
            params.put("hash", session.getHash());
            params.put("page", page + "");
            params.put("perpage", perPage + "");
            String apiUrl ;
            if (fragmentType == 0) {
                apiUrl = ApiUrls.myAttentionsListUrl();
            } else {
                apiUrl = ApiUrls.myFansListUrl();
            }
            // The URL comes from RequestSigner.buildUrl, and the params are not passed to
            // ApiRequest separately.
            String url = RequestSigner.buildUrl(apiUrl, params);
            ApiRequest<MineFanDataBean> request = new ApiRequest<>(getActivity(), url,
                    MineFanDataBean.class, new FanListResponseCallback(this,
                    getActivity()));
            RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
        }
    }

    XListView.OnAutoLoadListener autoLoadListener = new FanListAutoLoadListener(this);
    /**
     * Page 1 replaces the list and later pages append; the callback calls this only with a
     * non-null list.
     */
    void appendFans(ArrayList<MineFanBean> li) {
        if (page == 1) {
            fans.clear();
        }
        fans.addAll(li);
        updateEmptyView(0);
        fanAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while fans is empty. A type above 0 shows the error form for that type (1 for an
     * error response, 2 for a network failure), and 0 shows an empty image and text chosen by
     * fragmentType.
     */
    final void updateEmptyView(int type) {
        if (fans == null || fans.isEmpty()) {
            if (type > 0) {
                emptyViewHelper.showEmptyError(noDataView, type);
            } else {
                if (fragmentType == 0) {
                    emptyViewHelper.showEmptyRes(noDataView, R.mipmap.mo_sheep,
                            R.string.empty_attention);
                } else {
                    emptyViewHelper.showEmptyRes(noDataView, R.mipmap.mo_people,
                            R.string.empty_attention_other);
                }
            }
        }
    }

    @Override
    public void onRefresh(XListView listView) {
        // Page 1 makes appendFans replace the list when the response arrives.
        page = 1;
        loadFans();
    }

    @Override
    public void onLoadMore(XListView listView) {
        // A failed page is rolled back by FanListResponseCallback.
        page++;
        loadFans();
    }
}
