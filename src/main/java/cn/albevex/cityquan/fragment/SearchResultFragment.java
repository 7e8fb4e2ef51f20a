/*
 * Lists sale search results for a search key taken from the arguments, loading 20 items per page.
 * onCreateView binds the views, sets up the list and requests page 1; SearchResultCallback feeds
 * each response into showResult, and SearchLoadMoreListener and SearchRetryListener request
 * further or repeated pages. page and loadMoreListener are shared with those helpers.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.SaleListAdapter;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.bean.SaleCommonBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseFragment {

    private String searchKey;

    XListView listView;

    private View emptyView;

    View loadingView;


    private SaleListAdapter adapter;
    ArrayList<SaleBean> saleList;

    /**
     * 1-based page requested by the next loadPage; advanced by SearchLoadMoreListener and reset in
     * onCreateView.
     */
    int page = 1;

    /**
     * Kept as one instance so SearchResultCallback can detach it after a request and attach the
     * same listener again.
     */
    XListView.OnAutoLoadListener loadMoreListener =
            new SearchLoadMoreListener(this);

    public static SearchResultFragment newInstance(String searchKey) {

        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("fragmentSearchKey", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("fragmentSearchKey")) {
                searchKey = args.getString("fragmentSearchKey");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_common, container, false);
        bindViews(view);
        initList();
        page = 1;
        loadPage();
        return view;
    }

    void bindViews(View view) {
        listView = (XListView) view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.view_nodata);
        loadingView = view.findViewById(R.id.loading);
        // The loading view shows until the first request finishes.
        loadingView.setVisibility(View.VISIBLE);
    }

    void initList() {
        saleList = new ArrayList<>();
        adapter = new SaleListAdapter<>(getActivity(), saleList);
        listView.setAdapter(adapter);

        // Only loading more is enabled; there is no pull-to-refresh here.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(loadMoreListener);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        emptyViewHelper.setRetryListener(new SearchRetryListener(this));
    }

    final void loadPage() {
        String page_key = "page";

        Map<String,Object> params = new HashMap<>();
        // The page and size are sent as strings, and the same map goes both into the signed URL
        // and to the request itself.
        params.put(page_key, page + "");
        params.put("pre_page", "20");
        params.put("skey", searchKey);

        String url_with_params = RequestSigner.buildSignedUrl(ApiUrls.promotionSearchUrl(), params);

        ApiRequest<SaleCommonBean> req = new ApiRequest<SaleCommonBean>(
                getActivity(), url_with_params, params, SaleCommonBean.class,
                new SearchResultCallback(this, getActivity()));

        RequestManager.getInstance(getActivity()).addToRequestQueue(req, getRequestTag());
    }

    /**
     * clearFirst drops old items before the new ones are added. type is 0 for success, or a
     * positive error type that picks the error view when the list ends up empty. Example: a
     * network failure on an empty list gives type 2 and the error view; the same failure with
     * items listed leaves them shown.
     */
    final void showResult(List<SaleBean> list, boolean clearFirst, int type){
        if (clearFirst) {
            saleList.clear();
        }
        appendItems(list);
        if (saleList.size() == 0) {
            if (type > 0) {
                emptyViewHelper.showEmptyError(emptyView, type);
            } else {
                emptyViewHelper.showEmptyRes(emptyView, R.mipmap.mo_find, R.string.str_nodata);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Skips items already present as judged by SaleBean.equals, so overlapping pages don't list a
     * sale twice; a null list adds nothing.
     */
    private void appendItems(List<SaleBean> allItems) {
        if (allItems != null) {
            for (SaleBean curItem : allItems) {
                if (!saleList.contains(curItem)) {
                    saleList.add(curItem);
                }
            }
        }
    }
}
