/*
 * Shows a paged list of sales that can be narrowed by a type category and ordered by a sort
 * option, backed by SaleListAdapter over saleList. Views are bound by the SaleListFragmentInjector
 * subclass, which calls updateHeader once they exist; updateHeader wires the list and starts the
 * first category and list requests. loadSaleList builds a request from selectedType, selectedSort,
 * the coordinates and page, and SaleListCallback writes the results back into saleList, page and
 * the empty views. Type categories come from the server through SaleFilterCallback and the file
 * cache, while the two sort options are built locally in onCreate. An EventBus event can mark the
 * list stale through needRefresh, and the next resume or visibility change reloads it.
 */
package cn.albevex.cityquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.SaleInfoPublishActivity;
import cn.albevex.cityquan.activity.SaleSearchActivity;
import cn.albevex.cityquan.adapter.SaleListAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.bean.SaleCommonBean;
import cn.albevex.cityquan.bean.SaleFilterBean;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.common.SaleFilterPopup;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特卖列表
 */
public class SaleListFragment extends BaseFragment implements
        SaleFilterPopup.SaleCategoryListener, XListView.XListViewListener {

    TextView typeTitle;

    ImageView typeArrow;

    TextView sortTitle;

    ImageView sortArrow;

    XListView listView;

    View v_loading;

    View v_reload;

    ImageView iv_search;

    /**
     * Category passed in the fragment arguments; when set, updateHeader locks the type filter to
     * it and switches to category mode.
     */
    SaleCategoryBean curCategory;

    ArrayList<SaleBean> saleList;
    SaleListAdapter adapter;
    FileCache fileCache;

    /**
     * Built in onCreate with cid "0" and put first in every category list read from the cache, so
     * the type filter can be cleared.
     */
    private SaleCategoryBean allCategory;
    private SaleCategoryBean defaultSort;

    private SaleCategoryBean selectedType;
    private SaleCategoryBean selectedSort;

    /**
     * Coordinates sent with each list request, kept as the strings read in onCreate.
     */
    private String longitude;
    private String latitude;

    /**
     * Type categories fetched from the server and filled by SaleFilterCallback; once non-empty,
     * updateHeader stops fetching them again.
     */
    List<SaleCategoryBean> filterCategories;
    private List<SaleCategoryBean> sortCategories;

    private SaleFilterPopup filterPopup;

    /**
     * 1-based page number sent with the next list request; reset to 1 on refresh and decremented
     * by SaleListCallback when a later page fails.
     */
    int page;

    /**
     * Set by onEvent and consumed by refreshIfNeeded.
     */
    public boolean needRefresh = false;

    /**
     * True when opened for a fixed category; the search button then closes the activity instead of
     * opening search.
     */
    private boolean categoryMode = false;

    /**
     * Returns the injector subclass, since only it binds the views and calls updateHeader.
     */
    public static SaleListFragment newInstance() {
        return new SaleListFragmentInjector();
    }

    public static SaleListFragment newInstanceWithCategory(SaleCategoryBean cat) {
        return SaleListFragmentInjector.builder().withCategory(cat).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
        saleList = new ArrayList<>();
        filterCategories = new ArrayList<>();
        sortCategories = new ArrayList<>();


        fileCache = FileCache.getInstance(getActivity());
        page = 1;

        /**
         * 如果用户 打开 了位置 ，就用用户当前的 coord 否则用 默认的 coord
         * */
        String key = PrivateSettings.getInstance(getActivity()).getString(
                "check_my_location_key");
        if (StringUtils.isEmpty(key)) {
            longitude = AppConfig.defaultLongitude;
            latitude = AppConfig.defaultLatitude;
        } else {
            // The stored setting is read as "longitude,latitude", split on the comma.
            String[] arr = key.split(",");
            longitude = arr[0];
            latitude = arr[1];
        }

        /**
         * 特卖列表 适配器
         * */
        adapter = new SaleListAdapter<>(getActivity(), saleList);

        allCategory = new SaleCategoryBean();
        allCategory.setCid("0");
        allCategory.setName("全部类型");
        allCategory.setSelected(true);

        // The type filter starts at the all-types entry and the sort at the default entry; both
        // cids are "0" and are sent as cid and near in loadSaleList.
        selectedType = allCategory;

        defaultSort = new SaleCategoryBean();
        defaultSort.setCid("0");
        defaultSort.setName("默认排序");
        defaultSort.setFilterType(1);
        defaultSort.setSelected(true);


        selectedSort = defaultSort;
        sortCategories.add(defaultSort);

        // Second sort option with cid "1"; both sort entries carry filterType 1, which
        // onCategorySelected uses to tell sort picks from type picks.
        SaleCategoryBean nearby = new SaleCategoryBean();
        nearby.setCid("1");
        nearby.setName("离我最近");
        nearby.setFilterType(1);
        sortCategories.add(nearby);
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Index 60 with a non-null value only marks the list stale; the reload itself waits for the
     * next onResume or visibility change.
     */
    public void onEvent(ItemTag itemTag) {
        switch (itemTag.index) {
            case 60:
                if ((String) itemTag.value != null) {
                    needRefresh = true;
                }
                break;
        }
    }

    public void onSearchClick() {
        // In category mode the search button shows a back image, so it closes the activity.
        if (categoryMode) {
            getActivity().finish();
        } else {
            EventTracker.track(getActivity(), "sunye_search");
            startActivity(new Intent(getActivity(), SaleSearchActivity.class));
        }
    }

    public void onPublishClick() {
        EventTracker.track(getActivity(), "sunye_baoliao");
        SaleInfoPublishActivity.startLocationCheck(getActivity());
    }

    public void showTypeFilter() {
        EventTracker.track(getActivity(), "sunye_search_lx");
        // Type and sort filters share one popup, so its listener and arrow view are set again each
        // time before it is shown.
        if (filterPopup == null) {
            filterPopup = new SaleFilterPopup(getActivity());
        }
        filterPopup.setListener(this);
        filterPopup.setArrowView(typeArrow);
        List<SaleCategoryBean> cats = loadCategoriesFromCache();
        // When the cache yields nothing, the popup keeps any categories it already had while
        // loadFilters fetches fresh ones.
        if (cats != null) {
            filterPopup.setCategories(cats);
        }
        filterPopup.showFrom(typeTitle);
    }

    public void showSortFilter() {
        EventTracker.track(getActivity(), "sunye_search_px");
        if (filterPopup == null) {
            filterPopup = new SaleFilterPopup(getActivity());
        }
        filterPopup.setListener(this);
        filterPopup.setArrowView(sortArrow);
        filterPopup.setCategories(sortCategories);
        filterPopup.showFrom(sortTitle);
    }

    private void refreshIfNeeded() {
        // The flag is cleared first, so a resume and a visibility change together trigger only one
        // reload.
        if (needRefresh) {
            needRefresh = false;
            listView.startRefresh();
            loadSaleList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    @Override
    public void onRefresh(XListView view) {
        // Back to the first page, so SaleListCallback replaces the list rather than appending, and
        // the no-more footer is cleared.
        page = 1;
        listView.setNoMoreView(false);
        loadSaleList();
    }

    @Override
    public void onLoadMore(XListView xListView) {
        // The page is advanced before the request; SaleListCallback rolls it back if the request
        // fails.
        page++;
        loadSaleList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfNeeded();
    }

    public void updateHeader() {
        if (selectedType != null) {
            typeTitle.setText(selectedType.getName());
        }
        if (selectedSort != null) {
            sortTitle.setText(selectedSort.getName());
        }
        // An argument category overrides the title set above and the default all-types choice.
        if (curCategory != null) {
            categoryMode = true;
            selectedType = curCategory;
            typeTitle.setText(selectedType.getName());
            iv_search.setImageDrawable(getResources().getDrawable(R.drawable.btn_back_selector));
        }
        setupListView();
        // Both loads are skipped when data already exists, so recreating the view keeps the
        // current list and categories without new requests.
        if (filterCategories.size() == 0) {
            loadFilters();
        }
        if (saleList.size() == 0) {
            loadSaleList();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void setupListView() {
        listView.setAdapter(adapter);
        // Redraws from saleList at once, which matters when the view is rebuilt while items are
        // still held.
        adapter.notifyDataSetChanged();
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new SaleListItemClickListener(this));
    }

    public void onReloadClick() {
        // Hides the retry view before asking again; SaleListCallback shows it again if the list is
        // still empty after a failure.
        v_reload.setVisibility(View.GONE);
        loadSaleList();
    }

    private void loadSaleList() {
        // The full loading view only covers an empty list; refresh and load more use the list
        // view's own indicators.
        if (saleList.size() == 0) {
            v_loading.setVisibility(View.VISIBLE);
        }
        String page_key = "page";
        // Page size of 20 items, sent as pre_page.
        int page_size = 20;

        Map<String, Object> params= new HashMap<>();
        params.put("cid", selectedType.getCid());
        params.put("near", selectedSort.getCid());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put(page_key, page);
        params.put("pre_page", String.valueOf(page_size));

        String url_with_params = RequestSigner.buildUrl(ApiUrls.threadListUrl, params);

        ApiRequest<SaleCommonBean> lazyRequest = new ApiRequest<SaleCommonBean>(getActivity(),
                url_with_params, SaleCommonBean.class,
                new SaleListCallback(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(lazyRequest,
                getRequestTag());
    }

    /**
     * Marks the first entry whose cid equals current's cid as selected and unselects every other.
     * Returns null when such an entry was found, or the first entry when none matched (null for an
     * empty list). Example: for cids [0, 5, 7] and current cid 7, entry 7 is marked and null
     * returned; for current cid 9 nothing is marked and the entry with cid 0 is returned.
     */
    private SaleCategoryBean findSelectedCategory(List<SaleCategoryBean> cats,
                                                  SaleCategoryBean current) {
        SaleCategoryBean result = null;
        boolean selected = false;
        for (SaleCategoryBean t : cats) {
            if (selected == false
                    && current.getCid() != null
                    && current.getCid().equals(t.getCid())) {
                t.setSelected(true);
                selected = true;
            } else {
                t.setSelected(false);
            }
        }
        if (!selected && cats.size() > 0) {
            result = cats.get(0);
        }
        return result;
    }

    private List<SaleCategoryBean> loadCategoriesFromCache(){
        Gson gson = new Gson();
        String saleCategoryJson = fileCache.readLine(
                FileCache.normalizeKey("saleCategoryJsonString.xml"));
        List<SaleCategoryBean> cats = null;
        // A parse failure is swallowed and handled like an empty cache.
        if (!StringUtils.isBlankOrNull(saleCategoryJson)) {
            try {
                cats = gson.fromJson(saleCategoryJson,
                        new SaleCategoryTypeToken(this).getType());
            } catch (Exception e) {}
        }
        if (cats == null || cats.size() == 0) {
            // With nothing cached, a fetch is started and null returned so callers keep what they
            // have.
            loadFilters();
            cats = null;
        } else {
            // Each call parses a new list, so the all-types entry is prepended once per list;
            // selection is then synced with selectedType, which falls back to the first entry when
            // it is not in the list.
            cats.add(0, allCategory);
            SaleCategoryBean result = findSelectedCategory(cats, selectedType);
            if (result != null) {
                selectedType = result;
            }
        }
        return cats;
    }

    private void loadFilters() {
        Map<String,Object> mp = new HashMap<>();

        String url = RequestSigner.buildUrl(ApiUrls.threadCategoryUrl, mp);
        ApiRequest<SaleFilterBean> filterRequest = new ApiRequest<SaleFilterBean>(getActivity(),
                url, SaleFilterBean.class,
                new SaleFilterCallback(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(filterRequest, getRequestTag());
    }

    @Override
    public void onCategorySelected(SaleCategoryBean category) {
        // Type categories have filterType 0; anything else is treated as a sort option.
        if (category.getFilterType() == 0) {
            selectedType = category;
            typeTitle.setText(selectedType.getName());
        } else {
            SaleCategoryBean result = findSelectedCategory(sortCategories, category);
            // When the picked sort matches an entry in sortCategories, that entry is marked and
            // the picked object kept; otherwise the first sort entry is used.
            selectedSort = result != null ? result : category;

            EventTracker.track(getActivity(), "0".equals(selectedSort.getCid()) ? "sunye_search_px_mr" : "sunye_search_px_fj");
            sortTitle.setText(selectedSort.getName());
        }
        // The old items are dropped and cleared from the screen at once, then onRefresh requests
        // page 1 under the new filter.
        saleList.clear();
        adapter.notifyDataSetChanged();
        this.onRefresh(listView);
    }
}
