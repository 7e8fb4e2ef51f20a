/*
 * Shows the user's activity list one page at a time in an XListView. loadHuodongs sends a
 * token-signed request built from page and perPage, and handleLoaded takes the reply. A normal
 * load replaces the list on page 1 and appends on later pages. The first load after returning from
 * the discover web page instead prepends only items not already listed. The shared page field is
 * reset to 1 by pull-refresh, the empty-view tap and the discover return, and incremented by
 * load-more; loadHuodongs reads it when it builds the request. An empty list shows either a
 * tap-to-retry error state or an empty prompt with a discover button.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MyHuodongAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.MyHuodongBean;
import cn.albevex.cityquan.bean.MyHuodongDataBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的活动
 */
public class MyHuodongsActivity extends SwipeActivity implements View.OnClickListener, XListView.XListViewListener, Refreshable {

    /**
     * Set after returning from the discover page and cleared once the next load is handled, so
     * only that load takes the prepend path in handleLoaded.
     */
    boolean fromDiscover = false;
    XListView listView;
    /**
     * One-based page number sent with each request; set it before calling loadHuodongs.
     */
    int page = 1;
    private View discoverButton;
    View loadingView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private MyHuodongAdapter huodongAdapter;
    /**
     * The same list object backs huodongAdapter, so every change to it must be followed by
     * notifyDataSetChanged to appear.
     */
    private ArrayList<MyHuodongBean> huodongList;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyHuodongsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_huodongs);

        listView = (XListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.view_nodata);
        emptyImage = (ImageView) findViewById(R.id.iv_mo);
        emptyText = (TextView) findViewById(R.id.tv_desc);
        discoverButton = findViewById(R.id.discover_button);
        loadingView = findViewById(R.id.loading);
        findViewById(R.id.iv_back).setOnClickListener(this);
        discoverButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_huodongs_activity);
        // The header's double-click action is given this Refreshable, whose refresh only scrolls
        // the list to the top without reloading.
        ViewUtil.setDoubleClickAction(findViewById(R.id.header), this);
        initList();
        this.loadingView.setVisibility(View.VISIBLE);
        loadHuodongs();

    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // view_nodata only has this listener while handleLoaded shows the error state, so this
            // is the retry path; it restarts from page 1.
            case R.id.view_nodata:
                loadingView.setVisibility(View.VISIBLE);
                page = 1;
                loadHuodongs();
                break;
            case R.id.discover_button:
                Intent intent = new Intent(this, WebViewActivity_.class);
                intent.putExtra("url", AppConfig.getDefaultCity().getHuoDongUrl());
                // Request code 101 is matched in onActivityResult, which reloads for any result
                // code, including a plain back press.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void refresh() {
        ViewUtil.scrollToTop(listView);
    }

    void initList() {
        page = 1;
        huodongList = new ArrayList<MyHuodongBean>();
        huodongAdapter = new MyHuodongAdapter(this, huodongList);
        listView.setAdapter(huodongAdapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(autoLoadListener);
    }

    /**
     * Hides the empty view before each request; with page 3 the query carries page=3 and
     * perpage=20.
     */
    final void loadHuodongs() {
        emptyView.setVisibility(View.GONE);
        HashMap<String, String> search = new HashMap<String, String>();
        search.put("page", page + "");
        search.put("perpage", perPage + "");
        String url = RequestSigner.buildTokenUrl(ApiUrls.activityListUrl, search);
        ApiRequest<MyHuodongDataBean> huodongsRequest = new ApiRequest<MyHuodongDataBean>(
                this, url, MyHuodongDataBean.class, new MyHuodongsLoadCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(huodongsRequest, getRequestTag());
    }

    /**
     * httpStatus is 0 on success; a failed load arrives as a null list with 1 (server error, the
     * server-error text) or 2 (network error, the other error text).
     */
    void handleLoaded(ArrayList<MyHuodongBean> list, int httpStatus) {
        // fromDiscover is cleared first so the following load is handled normally. This path
        // prepends new items without clearing, leaves the no-more footer as it was, and skips the
        // empty-state setup below.
        if (fromDiscover) {
            fromDiscover = false;
            appendNewItems(list);
        } else {
            if (list != null) {
                if (page == 1) {
                    // Page 1 replaces the list, so a pull-refresh drops items that are no longer
                    // returned.
                    huodongList.clear();
                }
                boolean changed = addNewItems(list, true);
                // Measured after addNewItems has removed duplicates from list, so a page of 20
                // with 3 already shown counts as 17 and shows no-more; a count of 20 keeps
                // load-more on.
                listView.setNoMoreView(list.size() >= perPage ? false : true);
                if (changed) {
                    huodongAdapter.notifyDataSetChanged();
                }
            }
            if (huodongList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                // A failed load, or a success that still leaves nothing to show, is told apart
                // here: errors get the retry image and tap listener, a real empty result gets the
                // prompt and discover button.
                if (list == null || httpStatus != 0) {
                    emptyView.setOnClickListener(this);
                    emptyImage.setImageResource(R.mipmap.mo_refresh);
                    // Status 2 picks the network-error text; any other case in this branch,
                    // including a null list with status 0, picks the server-error text.
                    emptyText.setText(httpStatus == 2 ? R.string.empty_error : R.string.empty_server_error);
                    discoverButton.setVisibility(View.GONE);
                } else {
                    emptyView.setOnClickListener(null);
                    emptyImage.setImageResource(R.mipmap.ic_huodong_empty);
                    emptyText.setText(R.string.empty_huodong);
                    discoverButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onRefresh(XListView listView) {
        page = 1;
        loadHuodongs();
    }

    @Override
    public void onLoadMore(XListView listView) {
        // page advances before the request is built, so the request asks for the next page.
        page++;
        loadHuodongs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            reloadAfterDiscover();
        }

    }

    private void reloadAfterDiscover() {
        fromDiscover = true;
        page = 1;
        // The loading view is shown only when the empty view is up, that is when nothing is
        // listed; otherwise the reload runs without it.
        if (emptyView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadHuodongs();
    }

    private void appendNewItems(ArrayList<MyHuodongBean> list) {
        // A null or empty reply on the discover path only shows the empty view and returns.
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (addNewItems(list, false)) {
            huodongAdapter.notifyDataSetChanged();
        }

    }

    // 去掉已在列表中的条目后加到末尾或开头，返回列表是否有变化
    private boolean addNewItems(ArrayList<MyHuodongBean> list, boolean append) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (!huodongList.isEmpty()) {
            // i advances only when an item is kept, because remove shifts the next item into slot
            // i. contains uses MyHuodongBean's equals, and the caller's list is changed in place:
            // with {A,B} already shown, [A,C,B] becomes [C].
            for (int i = 0; i < list.size(); ) {
                MyHuodongBean bean = list.get(i);
                if (huodongList.contains(bean)) {
                    list.remove(i);
                } else {
                    i++;
                }
            }
        }
        if (list.isEmpty()) {
            return false;
        }
        if (append) {
            huodongList.addAll(list);
        } else {
            huodongList.addAll(0, list);
        }
        return true;
    }

    /**
     * Used both as the page size sent to the server and as the threshold for showing no-more.
     */
    int perPage = 20;

    /**
     * Created during construction, before onCreate; initList installs it on the list.
     */
    XListView.OnAutoLoadListener autoLoadListener = new MyHuodongsLoadMoreListener(this);
}
