/*
 * Shows circle categories in tabListView and the circles of the selected category in an XListView,
 * and lets a logged-in user follow or unfollow a circle. Categories are requested during setup
 * only when the tab list is empty. Circles are requested with the uid, the hash and the current
 * tab's fup, and nothing is requested while currentTab is null. Results arrive through request
 * callback objects that are given this activity. An ItemTag event with index 11 marks the list
 * stale so it reloads on the next resume, and the activity stays registered with EventBus from
 * onCreate to onDestroy.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.albevex.cityquan.adapter.CircleListAdapter;
import cn.albevex.cityquan.adapter.CircleSortAdapter;
import cn.albevex.cityquan.adapteritem.CircleListItemView;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CircleCommonBean;
import cn.albevex.cityquan.bean.CircleTabBean;
import cn.albevex.cityquan.bean.CircleTabListBean;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleAllActivity extends SwipeActivity
        implements CircleListItemView.FollowClickListener, XListView.XListViewListener, Refreshable {
    XListView circleListView;

    View loadingView;

    ListView tabListView;

    View noDataView;


    /**
     * Both lists are created once in onCreate and handed to the adapters there.
     */
    List<CircleTabBean> tabs;
    ArrayList<CircleBean> circles;
    CircleSortAdapter tabAdapter;
    CircleListAdapter circleAdapter;

    CircleTabBean currentTab;
    RefreshResultPopup refreshTask;
    int position;

    /**
     * Set only by an index-11 event and cleared by refreshIfNeeded, so several events before one
     * resume cause a single reload.
     */
    public boolean needRefresh = false; // 是否需要刷新圈子列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        tabs = new ArrayList<CircleTabBean>();
        circles = new ArrayList<CircleBean>();

        tabAdapter = new CircleSortAdapter(this, tabs);
        circleAdapter = new CircleListAdapter<CircleBean>(this, circles);
        swipeEnabled = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != refreshTask) {
            // The popup is dismissed only if one was created.
            refreshTask.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }


    public void onEvent(ItemTag tag) {
        // Any other index is ignored, and the reload waits until onResume instead of running
        // during the event.
        switch (tag.index) {
            case 11:
                needRefresh = true;
                break;
        }
    }

    @Override
    public void refresh() {
        // Only scrolls the list to the top; it does not reload.
        ViewUtil.scrollToTop(circleListView);
    }


    private void refreshIfNeeded() {
        if(needRefresh) {
            needRefresh = false;
            // startRefresh is called before the request so the list shows its refresh state while
            // loadCircles runs.
            circleListView.startRefresh();
            loadCircles();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }


    public void setupContent() {
        setupTabList();
        setupCircleList();

        // Categories are fetched only when none are held yet.
        if (0 == tabs.size()) {
            loadTabs();
        }
    }


    private void setupTabList() {
        tabListView.setAdapter(tabAdapter);
        tabListView.setOnItemClickListener(new CircleTabItemClickListener(this));
    }

    private void setupCircleList() {
        // 初始化ListView
        circleListView.setAdapter(circleAdapter);
        circleAdapter.notifyDataSetChanged();

        // Paging is turned off, which is why onLoadMore is empty.
        circleListView.setPullLoadEnable(false);
        circleListView.setXListViewListener(this);
        circleListView.setOnItemClickListener(new CircleItemClickListener(this));
        circleListView.setRefreshListener(new CircleSearchListener(this));
    }


    public void onBackClicked() {
        finish();
    }

    public void onFinishClicked() {
        finish();
    }

    public void onNoDataClicked() {
        noDataView.setVisibility(View.GONE);
        loadTabs();
    }


    // ******************************************************************************
    //
    // XListView加载跟进
    //
    // ******************************************************************************

    @Override
    public void onRefresh(XListView listView) {
        loadCircles();
    }


    @Override
    public void onLoadMore(XListView listView) {
    }

    @Override
    public void onFollowClick(CircleBean item) {
        // Continues only when requireLogin returns false. indexOf finds the item by equals, so an
        // item no longer in circles is ignored; the events are posted before the request.
        if (!BannerJumper.requireLogin(this)) {
            int index = circles.indexOf(item);
            if (index >= 0) {
                EventBusHelper.postEvent10And14();
                followCircle(circles.get(index));
            }
        }
    }


    private void loadTabs() {
        loadingView.setVisibility(View.VISIBLE);

        // The category request carries no parameters and is built with buildUrl, not the signed
        // variant.
        Map<String, String> requestParams = new HashMap<String, String>();
        String url = RequestSigner.buildUrl(ApiUrls.fupListUrl(), requestParams);
        ApiRequest<CircleTabListBean> reqLoad = new ApiRequest<>(this,
                url , CircleTabListBean.class,
                new CircleTabCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(reqLoad, getRequestTag());
    }


    final void loadCircles() {
        if(null == currentTab) {
            return;
        }

        // The full loading view is shown only for the first load; later reloads of a filled list
        // show only the list's own refresh state.
        if(0 == circles.size()) { // 显示第一次加载的等待界面
            loadingView.setVisibility(View.VISIBLE);
        }

        UserSession userSession = UserSession.getInstance(this);
        // With no session, no request is sent.
        if (userSession != null) {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("uid", userSession.getUid());
            requestParams.put("hash", userSession.getHash());
            requestParams.put("fup", currentTab.getFup());
            String url = RequestSigner.buildUrl(ApiUrls.forumListUrl(), requestParams);

            ApiRequest<CircleCommonBean> cirLoad = new ApiRequest<>(this,
                    url, CircleCommonBean.class,
                    new CircleListCallback(this, this, userSession));
            RequestManager.getInstance(this).addToRequestQueue(cirLoad, getRequestTag());
        }
    }

    private void followCircle(CircleBean theCircle){
        mLoadDialog.show();


        UserSession userSession = UserSession.getInstance(this);
        if (userSession != null) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("uid", userSession.getUid());
            requestParams.put("hash", userSession.getHash());
            requestParams.put("fid", theCircle.getFid());
            String url;
            // A myFollow of "0" sends the add request and any other value sends the delete
            // request, so the same click toggles the follow; the parameters are signed into the
            // URL and also passed as the request body.
            if("0".equals(theCircle.getMyFollow())) {
                url = RequestSigner.buildSignedUrl(ApiUrls.addForumUrl(), requestParams);
            } else {
                url = RequestSigner.buildSignedUrl(ApiUrls.deleteForumUrl(), requestParams);
            }

            ApiRequest<BaseBean> follow = new ApiRequest<>(this, url,
                    requestParams, BaseBean.class,
                    new CircleFollowCallback(this, this, theCircle));
            RequestManager.getInstance(this).addToRequestQueue(follow,getRequestTag());
        }
    }
}
