/*
 * Drives the home feed: a pull-to-refresh list with a banner pager and a hot-circle grid as header
 * views. Each part is filled first from the file cache and then from its own network request. init
 * builds the list and headers and calls loadAll, and the callbacks write back into the
 * package-visible lists and views here. PostListCallback shares the paging state (page,
 * totalPages, refreshCount) and merges posts with ads through mergeAds, while ScrollListener
 * shares the guide flags. The view fields and the init call come from HomeHotFragment, which
 * newInstance returns.
 */
package cn.albevex.cityquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CircleAllActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.adapter.BannerAdapter;
import cn.albevex.cityquan.adapter.HomePageAdapter;
import cn.albevex.cityquan.adapter.HotCircleAdapter;
import cn.albevex.cityquan.bean.BannerBean;
import cn.albevex.cityquan.bean.BannerListBean;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CircleCommonBean;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.bean.HomePageListBean;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.data.GuideStore;
import cn.albevex.cityquan.data.ReadTracker;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.autoscrollviewpager.AutoScrollViewPager;
import cn.albevex.cityquan.view.viewpagerindicator.CirclePageIndicator;
import cn.albevex.cityquan.widget.XListView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment2 extends BaseFragment implements XListView.XListViewListener {

    private View headerBannerView;
    private View hotCircleView;

    View noDataView;

    private RelativeLayout bannerContent;
    private AutoScrollViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    View loadingView;
    TextView tipText;
    RelativeLayout tipLayout;
    /**
     * 0 means no tip, 1 the login tip and 2 the follow-more-circles tip; updateTipVisibility sets
     * it and onTipClick reads it.
     */
    private int tipType;
    View titleBg;
    TextView bannerTitle;

    XListView listView;
    BannerAdapter bannerAdapter;
    HomePageAdapter homePageAdapter;
    /** 热门圈子 */
    GridView hotCircleGrid;
    /**
     * page is the next page to request and grows after each successful load. totalPages comes from
     * the last response. Both start at 1 so the first load-more is allowed.
     */
    int page = 1, totalPages = 1;

    /**
     * Counts loads that returned unstore posts; once it is non-zero, loadPosts also sends the
     * first cached post's createdate.
     */
    int refreshCount = 0;

    /**
     * First visible position seen on the last scroll; it starts at -1 so the very first scroll
     * never counts as scrolling up.
     */
    int lastScrollY = -1;

    /**
     * showGuideEligible stays true until the scroll-to-top guide has been shown once and recorded
     * in GuideStore. guideShown is set when the user scrolls back up and consumed when scrolling
     * stops.
     */
    boolean showGuideEligible = false;
    boolean guideShown = false;

    HotCircleAdapter circleAdapter;

    RefreshResultPopup tipPopup = null;

    /**
     * homePageList is what the adapter displays. mergeAds rebuilds it from unstoreList (plain
     * posts, in server order) plus adList (ads placed by display order), so change the two sources
     * rather than homePageList.
     */
    List<BannerBean> bannerList;
    List<HomePageBean> homePageList;
    List<HomePageBean> unstoreList;
    ArrayList<HomePageBean> adList;
    ArrayList<CircleBean> circleList;

    FileCache dataCache;

    /**
     * Returns the subclass that binds the views and calls init; a bare HomeFragment2 never assigns
     * listView.
     */
    public static HomeFragment2 newInstance() {
        HomeFragment2 fragment = new HomeHotFragment();
        return fragment;
    }

    public HomeFragment2() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, so onEvent
        // can arrive while no view exists.
        EventBus.getDefault().register(this);

        dataCache = FileCache.getInstance(getActivity());

        // The lists are created once here, not per view, so they survive view recreation and
        // loadAll skips any list that is non-empty.
        bannerList = new ArrayList<BannerBean>();
        circleList = new ArrayList<CircleBean>();

        homePageList = new ArrayList<HomePageBean>();
        adList = new ArrayList<HomePageBean>();
        unstoreList = new ArrayList<HomePageBean>();
        homePageAdapter = new HomePageAdapter(getActivity(), homePageList);
        int itemWidth = BitmapUtil.getWidthMinusDp(getActivity(), 45);
        circleAdapter = new HotCircleAdapter(getActivity(), itemWidth, 4, circleList);
        // The guide is offered until GuideStore holds "1" for it, which ScrollListener writes
        // after showing it.
        showGuideEligible = !"1".equals(GuideStore.getScrollToTopGuide(getActivity()));

    }

    @Override
    public void scrollToTop() {
        if (showGuideEligible) {
            guideShown = false;
        }
        ViewUtil.scrollToTop(listView);

    }

    /**
     * Receives ItemTag posts from the default EventBus; only index 41 is handled, and it refreshes
     * the tip bar.
     */
    public void onEvent(ItemTag tag) {
        switch (tag.index) {
        /** 更新登陆提示 */
        case 41:
            updateTipVisibility();
            break;

        default:
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }

        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        if (headerBannerView != null) {
            listView.removeHeaderView(headerBannerView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: the list must be configured before headers are added to it. loadAll needs the
     * header views because the cache loaders touch the grid and banner views.
     */
    public void init() {
        setupListView();
        addBannerHeader();
        addHotCircleHeader();
        loadAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTipVisibility();
    }

    /**
     * Opening the target also records the tip as handled in GuideStore ("1" for login, "2" for
     * follow), so updateTipVisibility stops showing it.
     */
    public void onTipClick() {

        if (tipType == 1) {
            EventTracker.onEvent(getActivity(), "newuser_login");
            Intent intent = new Intent(getActivity(), LoginActivity_.class);
            startActivity(intent);
            GuideStore.setLoginTip(getActivity(), "1");
        } else if (tipType == 2) {
            EventTracker.onEvent(getActivity(), "newuser_quan");
            Intent intent = new Intent(getActivity(), CircleAllActivity_.class);
            startActivity(intent);
            GuideStore.setCheckUserFollow(getActivity(), "2");
        }
    }

    /**
     * The login tip shows while no uid is held and the login flag is not "1". The follow tip shows
     * for a user with a uid while the follow check is "-1". Example: logged in with follow check
     * "2" gives tipType 0 and hides the bar.
     */
    private void updateTipVisibility() {
        String text = "";
        tipType = 0;
        if (!UserSession.getInstance(getActivity()).hasUid()) {
            if (!"1".equals(GuideStore.getLoginTip(getActivity()))) {
                text = getString(R.string.login_tip);
                tipType = 1;
            }
        } else {
            if ("-1".equals(GuideStore.getCheckUserFollow(getActivity()))) {
                text = getString(R.string.index_hot_more_circle_tip);
                tipType = 2;
            }
        }

        // tipLayout is null until views are bound, but tipType is still updated so onTipClick sees
        // the current value.
        if (tipLayout != null) {
            if (tipType == 0) {
                tipLayout.setVisibility(View.GONE);
            } else {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText(text);
            }
        }
    }

    private void setupListView() {
        listView.setAdapter(homePageAdapter);
        listView.setOnItemClickListener(new PostItemClickListener(this));
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // With the initial page 1 and totalPages 1, load-more is enabled. On a rebuilt view after
        // the last page, the no-more footer shows instead.
        if (page == 1 || page <= totalPages) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setNoMoreView(true);
        }
        listView.setRefreshListener(new RefreshTipListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        homePageAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the post read by tid and selects the row's title view; a null item only logs the
     * event.
     */
    public void onPostClick(View view, HomePageBean item) {
        EventTracker.onEvent(getActivity(), "home_post");
        if (item != null) {
            PostDetailActivity.start(getActivity(), item.getTid(), item.getSite());
            ReadTracker.getInstance().markTidRead(item.getTid());
            View title = view.findViewById(R.id.tv_title);
            title.setSelected(true);
        }
    }

    /**
     * Banner height is fixed at 150dp. The indicator follows the pager and carries the listener
     * that updates the caption.
     */
    private void addBannerHeader() {
        headerBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_viewpager, null);
        bannerContent = (RelativeLayout) headerBannerView.findViewById(R.id.ly_banner_content);
        ViewGroup.LayoutParams layoutParams = bannerContent.getLayoutParams();
        layoutParams.height = BitmapUtil.dpToPx(getActivity(), 150.0F);
        bannerContent.setLayoutParams(layoutParams);

        bannerPager = (AutoScrollViewPager) headerBannerView.findViewById(R.id.scroll_pager);
        titleBg = headerBannerView.findViewById(R.id.ly_title_bg);
        bannerTitle = (TextView) headerBannerView.findViewById(R.id.tv_title);
        bannerIndicator = (CirclePageIndicator) headerBannerView.findViewById(R.id.pi_indicator);

        bannerAdapter = new BannerAdapter();

        bannerPager.setAdapter(bannerAdapter);
        listView.addHeaderView(headerBannerView);
        bannerIndicator.setSmoothScroll(false);
        bannerIndicator.setViewPager(bannerPager);

        bannerIndicator.setOnPageChangeListener(new BannerPageListener(this));
    }

    private void addHotCircleHeader() {
        hotCircleView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_hot_circle, null);
        hotCircleGrid = (GridView) hotCircleView.findViewById(R.id.gd_circle);
        hotCircleGrid.setAdapter(circleAdapter);
        hotCircleGrid.setOnItemClickListener(new CircleItemClickListener(this));

        listView.addHeaderView(hotCircleView);

    }

    /**
     * Rebuilds homePageList from scratch, so calling it again never duplicates entries. Sorting
     * the ads ascending first keeps earlier inserts from shifting later targets. Example: with 5
     * posts and ads at orders 2 and 4, the first lands at index 1 (size 6) and the second at index
     * 3, giving positions 2 and 4.
     */
    final void mergeAds() {
        homePageList.clear();
        homePageList.addAll(unstoreList);

        if (adList.size() > 0) {
            Collections.sort(adList, new DisplayOrderComparator(this));
            // ads go to their 1-based display position, or to the end if it is out of range
            for (HomePageBean item : adList) {
                int index = item.getDisplayorder() - 1;
                item.setItemtype("1");
                if (index < 0 || index >= homePageList.size()) {
                    homePageList.add(item);
                } else {
                    homePageList.add(index, item);
                }
            }
        }

    }

    /**
     * Reads the cached circle JSON; a blank entry or a parse error leaves circleList empty, which
     * hides the grid.
     */
    private void loadCircleCache() {
        circleList.clear();

        final Gson gson = new Gson();

        String json = dataCache.readLine(FileCache.normalizeKey("hotCircleJsonString.xml"));
        if (!StringUtils.isBlankOrNull(json)) {
            try {
                List<CircleBean> list = gson.fromJson(json, new CircleListTypeToken(this).getType());
                if (list != null) {
                    circleList.addAll(list);
                }
            } catch (Exception ex) {
            }
        }
        circleAdapter.notifyDataSetChanged();
        hotCircleGrid.setVisibility(circleList.size() >= 4 ? View.VISIBLE : View.GONE);

    }

    /**
     * Auto-scroll is stopped while the adapter's data is swapped. It restarts from page 0 only
     * when the adapter reports images; with none, the banner area is hidden.
     */
    final void updateBannerView() {

        bannerPager.stopAutoScroll();

        bannerAdapter.clear();
        bannerAdapter.addAll(bannerList);
        bannerAdapter.refresh();
        bannerIndicator.notifyDataSetChanged();

        if (bannerAdapter.getImageCount() > 0) {
            bannerContent.setVisibility(View.VISIBLE);
            bannerIndicator.setCurrentItem(0);
            bannerPager.startAutoScroll();
        } else {
            bannerContent.setVisibility(View.GONE);
        }
    }

    /**
     * Fills bannerList from cache without redrawing, since loadAll calls updateBannerView
     * afterwards. A blank or unparsable cache leaves the list empty.
     */
    private void loadBannerCache() {
        bannerList.clear();
        final Gson gson = new Gson();

        String json = dataCache.readLine(FileCache.normalizeKey("bannerJsonString.xml"));
        if (!StringUtils.isBlankOrNull(json)) {
            try {
                List<BannerBean> list = gson.fromJson(json, new BannerListTypeToken(this).getType());
                if (list != null) {
                    bannerList.addAll(list);
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Restores the two cached sources and merges them. Any exception abandons the rest of the
     * load, but the adapter is still notified and shows whatever homePageList holds.
     */
    private void loadListCache() {

        final Gson gson = new Gson();
        try {
            unstoreList.clear();
            adList.clear();
            String json = dataCache.readLine(FileCache.normalizeKey("listJsonString.xml"));
            if (!StringUtils.isBlankOrNull(json)) {
                List<HomePageBean> list = gson.fromJson(json, new HomePageListTypeToken(this).getType());
                if (list != null) {
                    unstoreList.addAll(list);
                }
            }

            String adJson = dataCache.readLine(FileCache.normalizeKey("adJsonString.xml"));
            if (!StringUtils.isBlankOrNull(adJson)) {
                List<HomePageBean> list = gson.fromJson(adJson, new PostListTypeToken(this).getType());
                if (list != null) {
                    adList.addAll(list);
                }
            }

            mergeAds();

        } catch (Exception ex) {
        }

        homePageAdapter.notifyDataSetChanged();

    }

    /**
     * Each part loads only while its list is empty: cached data is shown at once and a network
     * request is queued to replace it. updateBannerView runs regardless, showing cached banners or
     * hiding an empty banner area.
     */
    private void loadAll() {

        if (circleList.size() == 0) {
            loadCircleCache();
            loadHotCircles();
        }

        if (bannerList.size() == 0) {
            loadBannerCache();
            loadBanners();
        }

        updateBannerView();

        if (homePageList.size() == 0) {
            loadListCache();
            // Type 0 is refresh mode, so the callback ends the refresh state; load-more passes 1.
            loadPosts(0);
        }

    }

    /**
     * Resets paging so PostListCallback clears the lists and replaces them with page 1, and
     * refetches banners and circles.
     */
    private void refreshList() {
        page = 1;
        loadBanners();
        loadHotCircles();
        loadPosts(0);
    }

    public void onNoDataClick() {
        noDataView.setVisibility(View.GONE);
        refreshList();
    }

    @Override
    public void onRefresh(XListView listView) {
        refreshList();
    }

    @Override
    public void onLoadMore(XListView listView) {
        // page is already one past the last loaded page. Example: with totalPages 3 and pages 1 to
        // 3 loaded, page is 4 and the no-more footer shows.
        if (page <= totalPages) {
            loadPosts(1);
        } else {
            listView.setNoMoreView(true);
        }
    }

    private void loadPosts(final int type) {

        // The loading view shows only when there is nothing to display; PostListCallback.onFinish
        // hides it.
        loadingView.setVisibility(homePageList.size() == 0 ? View.VISIBLE : View.GONE);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("case", "postrecommend");
        params.put("page", page);
        params.put("limit", 20);
        // After a load has returned posts, the first post's createdate is sent with the request.
        if (refreshCount != 0 && unstoreList.size() > 0 && unstoreList.get(0) != null) {
            params.put("createdate", unstoreList.get(0).getCreatedate());
        }

        ApiRequest<HomePageListBean> request =
            new ApiRequest<HomePageListBean>(getActivity(), RequestSigner.buildUrl(ApiUrls.homeBlockItemsUrl(), params),
                HomePageListBean.class,
                new PostListCallback(this, getActivity(), type));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }

    private void loadBanners() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("case", "hometurnpic");
        params.put("offset", 0);
        ApiRequest<BannerListBean> request =
            new ApiRequest<BannerListBean>(getActivity(), RequestSigner.buildUrl(ApiUrls.blockItemsUrl(), params),
                BannerListBean.class,
                new BannerCallback(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());

    }

    private void loadHotCircles() {

        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiRequest<CircleCommonBean> request =
            new ApiRequest<CircleCommonBean>(getActivity(), RequestSigner.buildUrl(ApiUrls.hotForumUrl(), params),
                CircleCommonBean.class,
                new CircleCallback(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());

    }

}
