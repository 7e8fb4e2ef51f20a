/*
 * Shows the user's own sale posts one page at a time, with a button to publish a new one.
 * loadSalePosts sends uid, hash, page and pre_page on a URL built by RequestSigner.buildUrl, and
 * handleLoaded takes the reply. A normal load replaces the list on page 1 and appends later pages,
 * deduplicating against what is shown. The first load after the publish page returns RESULT_OK
 * under request code 101 instead prepends only new posts. Both publish entries go through a login
 * check first. SaleItemAdapter draws each post with its title, date, a status badge chosen from
 * the status code, and the editor's reply when one applies.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.ListItemAdapter;
import cn.albevex.cityquan.adapter.ViewFinder;
import cn.albevex.cityquan.bean.MySalesBean;
import cn.albevex.cityquan.bean.MySalesBean.MySaleItemBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySalePostsActivity extends SwipeActivity implements View.OnClickListener, XListView.XListViewListener, Refreshable {

    /**
     * Set only when the publish page returns RESULT_OK and cleared by the next load, which
     * prepends new items instead of paging.
     */
    boolean fromPublish = false;
    XListView listView;
    /**
     * One-based page number read by loadSalePosts; refresh, retry and the publish return reset it
     * to 1, and load-more increments it.
     */
    int page = 1;
    private View discoverButton;
    View loadingView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private SaleItemAdapter saleAdapter;
    /**
     * The same list object backs saleAdapter, so every change to it must be followed by
     * notifyDataSetChanged to appear.
     */
    private ArrayList<MySaleItemBean> saleList;

    public static void start(Context context) {
        Intent intent = new Intent(context, MySalePostsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_sale_posts);
        listView = (XListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.view_nodata);
        emptyImage = (ImageView) findViewById(R.id.iv_mo);
        emptyText = (TextView) findViewById(R.id.tv_desc);
        discoverButton = findViewById(R.id.discover_button);
        loadingView = findViewById(R.id.loading);
        listView.setBackgroundColor(getResources().getColor(R.color.sale_posts_bg));
        // The header's right text is relabelled and turned into the second publish entry next to
        // the empty-state button.
        TextView viewById = (TextView) findViewById(R.id.tv_right);
        viewById.setText("爆料");
        viewById.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        discoverButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_sale_post);
        // The header's double-click action is given this Refreshable, whose refresh only scrolls
        // the list to the top.
        ViewUtil.setDoubleClickAction(findViewById(R.id.header), this);
        initList();
        this.loadingView.setVisibility(View.VISIBLE);
        loadSalePosts();

    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // view_nodata only has this listener while handleLoaded shows the error state, so this
            // is the retry path starting from page 1.
            case R.id.view_nodata:
                loadingView.setVisibility(View.VISIBLE);
                page = 1;
                loadSalePosts();
                break;
            case R.id.discover_button:
                // Each entry logs its own event name before both run the same publish flow.
                EventTracker.onEvent(this, "me_baoliao_msbl");
                openBaoliao();
                break;
            case R.id.tv_right: //爆料
                EventTracker.onEvent(this, "me_baoliao_bl");
                openBaoliao();
                break;
        }
    }

    private void openBaoliao() {
        // The login check gets MySalePostsPublishConfirm bound to this activity; only a RESULT_OK
        // return under request code 101 later triggers the reload.
        LoginChecker.getInstance().checkLogin(this, new MySalePostsPublishConfirm(this));
    }

    @Override
    public void refresh() {
        ViewUtil.scrollToTop(listView);
    }

    void initList() {
        page = 1;
        saleList = new ArrayList<MySaleItemBean>();
        saleAdapter = new SaleItemAdapter(this, saleList);
        listView.setAdapter(saleAdapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadListener(autoLoadListener);
    }

    /**
     * Hides the empty view before each request; the page size goes out as pre_page, so page 2
     * sends page=2 and pre_page=20 with the session uid and hash.
     */
    final void loadSalePosts() {
        emptyView.setVisibility(View.GONE);
        HashMap<String, String> search = new HashMap<String, String>();
        search.put("uid", UserSession.getInstance(this).getUid());
        search.put("hash", UserSession.getInstance(this).getHash());
        search.put("page", page + "");
        search.put("pre_page", perPage + "");
        String url = RequestSigner.buildUrl(ApiUrls.myJawUrl(), search);
        ApiRequest<MySalesBean> mySalesRequest = new ApiRequest<MySalesBean>(
                this, url, MySalesBean.class, new MySalePostsLoadCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(mySalesRequest, getRequestTag());
    }

    /**
     * Same rules as the activity list: httpStatus is 0 on success; a failed load arrives as a null
     * list with 1 (server error, the server-error text) or 2 (network error, the other error text).
     */
    void handleLoaded(List<MySaleItemBean> list, int httpStatus) {
        // fromPublish is cleared first so the following load is handled normally. This path
        // prepends new posts without clearing, leaves the no-more footer as it was, and skips the
        // empty-state setup.
        if (fromPublish) {
            fromPublish = false;
            appendNewItems(list);
        } else {
            if (list != null) {
                if (page == 1) {
                    // Page 1 replaces the list, so refresh drops posts that are no longer
                    // returned.
                    saleList.clear();
                }
                boolean changed = addNewItems(list, true);
                // Measured after duplicates were removed from list, so 20 returned with 3 already
                // shown counts as 17 and shows no-more; 20 unique posts keep load-more on.
                listView.setNoMoreView(list.size() >= perPage ? false : true);
                if (changed) {
                    saleAdapter.notifyDataSetChanged();
                }
            }
            if (saleList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                // Errors get the retry image, tap listener and the network or server text (status
                // 2 for network); a real empty result gets the empty prompt and the publish
                // button.
                if (list == null || httpStatus != 0) {
                    emptyView.setOnClickListener(this);
                    emptyImage.setImageResource(R.mipmap.mo_refresh);
                    emptyText.setText(httpStatus == 2 ? R.string.empty_error : R.string.empty_server_error);
                    discoverButton.setVisibility(View.GONE);
                } else {
                    emptyView.setOnClickListener(null);
                    emptyImage.setImageResource(R.mipmap.ic_my_sales_empty);
                    emptyText.setText(R.string.empty_sale_posts);
                    discoverButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRefresh(XListView listView) {
        page = 1;
        loadSalePosts();
    }

    @Override
    public void onLoadMore(XListView listView) {
        // page advances before the request is built, so the request asks for the next page.
        page++;
        loadSalePosts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike a plain back press, only RESULT_OK from the publish page reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            reloadAfterPublish();
        }
    }

    private void reloadAfterPublish() {
        fromPublish = true;
        page = 1;
        // The loading view is shown only when nothing is listed; otherwise the reload runs without
        // it.
        if (emptyView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadSalePosts();
    }

    private void appendNewItems(List<MySaleItemBean> list) {
        // A null or empty reply on the publish path only shows the empty view and returns.
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (addNewItems(list, false)) {
            saleAdapter.notifyDataSetChanged();
        }

    }

    // 去掉已在列表中的条目后加到末尾或开头，返回列表是否有变化
    private boolean addNewItems(List<MySaleItemBean> list, boolean append) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (!saleList.isEmpty()) {
            // i advances only when an item is kept, because remove shifts the next item into slot
            // i. contains uses MySaleItemBean's equals, and the caller's list is changed in place:
            // with {A,B} shown, [A,C] becomes [C].
            for (int i = 0; i < list.size(); ) {
                MySaleItemBean bean = list.get(i);
                if (saleList.contains(bean)) {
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
            saleList.addAll(list);
        } else {
            saleList.addAll(0, list);
        }
        return true;
    }

    /**
     * Used both as the pre_page value sent to the server and as the threshold for showing no-more.
     */
    int perPage = 20;

    /**
     * Created during construction, before onCreate; initList installs it on the list.
     */
    XListView.OnAutoLoadListener autoLoadListener = new MySalePostsLoadMoreListener(this);

    /**
     * Inner class so rows can read the activity's colours and strings; it is given saleList
     * itself, so the activity's edits show after notifyDataSetChanged.
     */
    public class SaleItemAdapter extends ListItemAdapter {

        public SaleItemAdapter(Context ct, ArrayList<MySaleItemBean> list) {
            super(ct, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A status other than "0", "-1" or "-2" sets no badge, so a reused
            // row keeps the badge it last showed.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.item_my_sale_post, null);
            }
            TextView titleText = (TextView) ViewFinder.findCachedView(convertView, R.id.title_text);
            TextView timeText = (TextView) ViewFinder.findCachedView(convertView, R.id.time_text);
            TextView statusText = (TextView) ViewFinder.findCachedView(convertView, R.id.status_text);
            TextView reasonText = (TextView) ViewFinder.findCachedView(convertView, R.id.reason_text);
            final View reasonLine = ViewFinder.findCachedView(convertView, R.id.reason_line);
            // The cast relies on the adapter list holding only MySaleItemBean items.
            MySaleItemBean item = (MySaleItemBean) this.getItem(position);
            titleText.setText(item.subject);
            // create_time goes through TimeUtils with the pattern yyyy-MM-dd, so only the date is
            // shown.
            timeText.setText(TimeUtils.formatTimeString(item.create_time, "yyyy-MM-dd"));
            if ("0".equals(item.status)) {
                statusText.setBackgroundResource(R.drawable.circle_rect_green);
                statusText.setTextColor(MySalePostsActivity.this.getResources().getColor(R.color.sale_post_status1_text));
                statusText.setText(MySalePostsActivity.this.getString(R.string.sale_post_text1));
            } else if ("-1".equals(item.status)) {
                statusText.setBackgroundResource(R.drawable.circle_rect_yellow);
                statusText.setTextColor(MySalePostsActivity.this.getResources().getColor(R.color.sale_post_status2_text));
                statusText.setText(MySalePostsActivity.this.getString(R.string.sale_post_text2));
            } else if ("-2".equals(item.status)) {
                statusText.setBackgroundResource(R.drawable.circle_rect_grey);
                statusText.setTextColor(MySalePostsActivity.this.getResources().getColor(R.color.sale_post_status3_text));
                statusText.setText(MySalePostsActivity.this.getString(R.string.sale_post_text3));
            }
            // The reply shows only for status "-2" with a non-empty refuse. Otherwise both the
            // divider and the text are hidden and the text is cleared, so a reused row never shows
            // an old reply.
            boolean hasReason = "-2".equals(item.status) && !TextUtils.isEmpty(item.refuse);
            reasonLine.setVisibility(hasReason ? View.VISIBLE : View.GONE);
            reasonText.setVisibility(hasReason ? View.VISIBLE : View.GONE);
            reasonText.setText(hasReason ? String.format("小编回复：%s", item.refuse) : "");

            // A new listener bound to this row's item is set on every bind, replacing the one left
            // from the row's previous item.
            ViewFinder.findCachedView(convertView, R.id.root_group).setOnClickListener(new MySaleItemClickListener(this, item));
            return convertView;
        }
    }
}
