/*
 * Shows the feed of posts from followed circles in a pull-to-refresh list. Above it sit an
 * optional header of circle chips, which the user ticks to pick circles, and a tip bar that asks
 * the user to log in or follow more circles. requestPosts fetches posts page by page and sends the
 * saved follow ids plus the lastpost of the first or last loaded post; FollowListCallback handles
 * the response. EventBus events either flag a reload or redraw the tip, and onResume redraws the
 * tip and then runs any flagged reload.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CircleAllActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.adapter.HomePageAdapter;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.HomeFollowListBean;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.HttpUtils;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.data.GuideStore;
import cn.albevex.cityquan.data.ReadTracker;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleFollowFragment extends BaseFragment implements XListView.XListViewListener {
    RelativeLayout tipLayout;
    TextView tipText;
    HomePageAdapter adapter;
    public int currentTab = 1;
    /**
     * Holds which tip updateFollowTip chose: 0 for none, 1 for log in, 2 for follow more circles.
     * handleTipClick acts on this value.
     */
    private int tipType;
    View headerView;
    int currentPage = 1;
    /**
     * Only fills the number in the header tip text; the feed request always asks for 20 posts.
     */
    int limit = 3;
    List<CircleBean> circles = new ArrayList();
    LinearLayout circleFlowLayout;
    Button addCircleButton;
    LinearLayout wrapLayout;
    /**
     * Set by an index 14 event and read by refreshIfNeeded, so the feed reloads the next time the
     * fragment resumes.
     */
    public boolean needsRefresh = false;
    boolean circleAdded = false;
    /**
     * Kept parallel to textColors: both lists are read with the same colour index, so textColors
     * needs at least as many entries, in the same order.
     */
    private List<Integer> backgroundRes = new ArrayList();
    List<Integer> textColors = new ArrayList();
    /**
     * Holds one entry per chip built by buildCircleChips; FollowConfirmClickListener reads the
     * checked ones to collect the chosen fids.
     */
    List<CheckBox> checkBoxes = new ArrayList();
    RefreshResultPopup refresher;
    XListView listView;
    View emptyView;
    View errorView;
    List<HomePageBean> posts;
    private UserSession userSession;

    public static CircleFollowFragment newInstance() {
        return new HotFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent keeps receiving events while
        // the fragment exists, even when its view is gone.
        EventBus.getDefault().register(this);
        this.backgroundRes.add(Integer.valueOf(R.drawable.ckb_red_selector));
        this.backgroundRes.add(Integer.valueOf(R.drawable.ckb_pink_selector));
        this.backgroundRes.add(Integer.valueOf(R.drawable.ckb_blue_selector));
        this.backgroundRes.add(Integer.valueOf(R.drawable.ckb_green_selector));
        this.textColors.add(Integer.valueOf(R.color.ckb_txt_red));
        this.textColors.add(Integer.valueOf(R.color.ckb_txt_pink));
        this.textColors.add(Integer.valueOf(R.color.ckb_txt_blue));
        this.textColors.add(Integer.valueOf(R.color.ckb_txt_green));
        // Created here rather than with the view, so loaded posts survive view recreation and
        // loadIfEmpty does not fetch them again.
        this.posts = new ArrayList();
        this.adapter = new HomePageAdapter(getActivity(), this.posts);
        this.userSession = UserSession.getInstance(getActivity());
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted ItemTag objects to this method by its name. Index 14 only flags a
     * reload for the next resume, index 41 redraws the tip at once, and other indexes are ignored.
     */
    public void onEvent(ItemTag item) {
        switch (item.index) {
            case 14:
                this.needsRefresh = true;
                break;
            case 41:
                updateFollowTip();
                break;
        }
    }

    public void refreshIfNeeded() {
        if (this.needsRefresh) {
            this.listView.startRefresh();
            reloadFirstPage();
        }
    }

    /**
     * Wires up the list first, then fetches page 1 only when no posts are held yet.
     */
    public void loadData() {
        setupListView();
        loadIfEmpty();
    }

    final void initHeader() {
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_setting, null);
        this.wrapLayout = (LinearLayout) this.headerView.findViewById(R.id.ll_wrap);
        this.circleFlowLayout = (LinearLayout) this.headerView.findViewById(R.id.flow_layout);
        this.addCircleButton = (Button) this.headerView.findViewById(R.id.btn_add_circle);
        String selectTip = String.format(getString(R.string.select_circle_tip), new Object[]{Integer.valueOf(this.limit)});
        TextView tvTips = (TextView) this.headerView.findViewById(R.id.tv_select_tips);
        SpannableStringBuilder ssb = new SpannableStringBuilder(selectTip);
        // Colours characters 4 and 5 of the formatted tip red (-65536 is opaque red, 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE); setSpan throws if the text is shorter than 6 characters.
        ssb.setSpan(new ForegroundColorSpan(-65536), 4, 6, 33);
        tvTips.setText(ssb);
        this.addCircleButton.setOnClickListener(new FollowConfirmClickListener(this));
        // Needs listView already bound. FollowConfirmClickListener removes this header again once
        // the user confirms a choice.
        this.listView.addHeaderView(this.headerView);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(this.listView);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The chips belonged to the destroyed view; clearing the list stops a rebuilt header from
        // mixing old and new boxes when its selection is read.
        this.checkBoxes.clear();
        if (this.refresher != null) {
            this.refresher.dismiss();
        }
    }

    public void onResume() {
        super.onResume();
        // Redraws the tip first, since login or follow state may have changed while the user was
        // away, then runs any flagged reload.
        updateFollowTip();
        refreshIfNeeded();
    }

    /**
     * A logged-out user whose login tip is not yet dismissed gets type 1. A logged-in user whose
     * follow check is not done and who has fewer than 3 followed ids gets type 2. For example,
     * stored ids "12,34" split into two entries, so the tip shows; an empty stored string splits
     * into one entry, so the tip shows too.
     */
    private void updateFollowTip() {
        String tip = "";
        this.tipType = 0;
        if (!UserSession.getInstance(getActivity()).hasUid()) {
            if (!"1".equals(GuideStore.getLoginTip(getActivity()))) {
                this.tipType = 1;
                tip = getString(R.string.index_follow_login_tip);
            }
        } else if (!"1".equals(GuideStore.getCheckUserFollow(getActivity()))) {
            String[] followIds = FollowCircleStore.getLoginFollowFids(getActivity()).split(",");
            if (followIds == null || followIds.length < 3) {
                this.tipType = 2;
                tip = getString(R.string.index_follow_more_circle_tip);
            }
        }
        // tipType is set before this guard, so handleTipClick still acts correctly when the tip
        // views are not bound yet.
        if (this.tipLayout == null) {
            return;
        }
        if (this.tipType == 0) {
            // 0 is VISIBLE. When the bar goes from shown to hidden, the wrap layout is grown first
            // so the header fills the space the bar gives up.
            if (this.tipLayout.getVisibility() == 0) {
                adjustWrapHeight();
            }
            this.tipLayout.setVisibility(View.GONE);
            return;
        }
        this.tipLayout.setVisibility(View.VISIBLE);
        this.tipText.setText(tip);
    }

    /**
     * Opens the page that matches the shown tip and stores "1" in its guide flag, so
     * updateFollowTip stops offering that tip. Type 0 does nothing.
     */
    public void handleTipClick() {
        if (this.tipType == 1) {
            EventTracker.track(getActivity(), "newuser_login");
            startActivity(new Intent(getActivity(), LoginActivity_.class));
            GuideStore.setLoginTip(getActivity(), "1");
        } else if (this.tipType == 2) {
            EventTracker.track(getActivity(), "newuser_quan");
            startActivity(new Intent(getActivity(), CircleAllActivity_.class));
            GuideStore.setCheckUserFollow(getActivity(), "1");
        }
    }

    /**
     * Only ever grows wrapLayout. For example, an 800 px list and a 60 px tip bar give a target of
     * 859 px, which is applied only if the layout is shorter. Does nothing until all three views
     * exist.
     */
    private void adjustWrapHeight() {
        if (this.wrapLayout != null && this.listView != null && this.tipLayout != null) {
            int wrapHeight = (this.listView.getHeight() - 1) + this.tipLayout.getHeight();
            if (this.wrapLayout.getHeight() < wrapHeight) {
                ViewGroup.LayoutParams lp = this.wrapLayout.getLayoutParams();
                lp.height = wrapHeight;
                this.wrapLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Lays circles out in groups of five. A new row starts at each index where i % 5 is 0 or 2, so
     * each group becomes a row of 2 followed by a row of 3; for 7 circles, indices 0-1, 2-4 and
     * 5-6 make 3 rows.
     */
    final void buildCircleChips() {
        int rowsCount = 0;
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(-2, -2);
        int marginPx = (int) getResources().getDimension(R.dimen.interest_item_margin);
        marginParams.setMargins(0, 0, 0, 0);
        android.widget.LinearLayout.LayoutParams columnParams = new android.widget.LinearLayout.LayoutParams(-2, (int) getResources().getDimension(R.dimen.interest_item_height));
        columnParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        // Removing the old rows first means a second call replaces the chips instead of adding
        // more.
        clearCircleChips();
        LinearLayout rowLayout = null;
        for (int i = 0; i < this.circles.size(); i++) {
            int colIdx = i % 5;
            if (colIdx == 0 || colIdx == 2) {
                rowLayout = new LinearLayout(getActivity());
                rowLayout.setLayoutParams(marginParams);
                rowLayout.setPadding(0, 0, 0, 0);
                rowLayout.setGravity(1);
                this.circleFlowLayout.addView(rowLayout);
                rowsCount++;
            }
            if (rowLayout != null) {
                CircleBean circle = (CircleBean) this.circles.get(i);
                String name = circle.getCity_name();
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setHeight(BitmapUtil.dpToPx(getActivity(), 80.0f));
                checkBox.setWidth(BitmapUtil.dpToPx(getActivity(), 95.0f));
                checkBox.setButtonDrawable(17170445);
                // Labels show at most the first 4 characters: a 6-character name is cut to 4,
                // while a 3-character name shows whole. The name must not be null.
                int stringLimit = 4;
                if (name.length() <= 4) {
                    stringLimit = name.length();
                }
                checkBox.setText(name.substring(0, stringLimit));
                checkBox.setMaxLines(1);
                checkBox.setTextSize(14.0f);
                checkBox.setGravity(17);
                checkBox.setLayoutParams(columnParams);
                // All chips in one group of five share a colour, and groups cycle through the four
                // styles: i = 0..4 use index 0, 5..9 use index 1, and 20..24 wrap back to 0.
                int colorIdx = ((i - (i % 5)) / 5) % this.backgroundRes.size();
                checkBox.setTextColor(getResources().getColor(((Integer) this.textColors.get(colorIdx)).intValue()));
                checkBox.setBackgroundResource(((Integer) this.backgroundRes.get(colorIdx)).intValue());
                // The tag carries the circle, so FollowConfirmClickListener can read its fid
                // straight from the box.
                checkBox.setTag(circle);
                checkBox.setOnCheckedChangeListener(new CategoryCheckListener(this, checkBox, colorIdx));
                this.checkBoxes.add(checkBox);
                rowLayout.addView(checkBox);
            }
        }
        ViewGroup.LayoutParams lp = this.wrapLayout.getLayoutParams();
        // getHeight returns 0 before the list is laid out. In that case the height is estimated as
        // the screen height minus two header bars and the status bar; either way, 1 px is
        // subtracted.
        int height = this.listView.getHeight();
        if (height == 0) {
            height = ((ScreenUtils.getScreenHeight(getActivity()) - (ScreenUtils.getDimensionPx(getActivity(), R.dimen.layout_head_height) * 2)) - DensityUtil.getStatusBarHeight((Context) getActivity())) - 1;
        } else {
            height--;
        }
        float otherHeight = getResources().getDimension(R.dimen.interest_other_height);
        // Sets a floor for the height: each row needs its item height plus top and bottom margins,
        // plus the fixed other height. For example, 3 rows of 40 px items with 8 px margins and 50
        // px of other height give 3*(16+40)+50 = 218; a taller result makes the header scroll.
        int minHeight = (int) ((((float) rowsCount) * ((getResources().getDimension(R.dimen.interest_item_margin) * 2.0f) + getResources().getDimension(R.dimen.interest_item_height))) + otherHeight);
        if (height <= minHeight) {
            height = minHeight;
        }
        lp.height = height;
        this.wrapLayout.setLayoutParams(lp);
    }

    public void clearCircleChips() {
        if (this.circleFlowLayout != null && this.circleFlowLayout.getChildCount() > 0) {
            this.circleFlowLayout.removeViews(0, this.circleFlowLayout.getChildCount());
        }
    }

    private void setupListView() {
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new HomeItemClickListener(this));
        this.listView.setXListViewListener(this);
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(true);
        this.listView.setRefreshListener(new PullRefreshListener(this));
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Opens the post, records its tid as read and marks the title selected straight away, without
     * waiting for the adapter to rebind the row. For a null post, only the tracking event fires.
     */
    public void onPostClick(View view, HomePageBean post) {
        EventTracker.track(getActivity(), "home_guanzhu_post");
        if (post != null) {
            PostDetailActivity.start(getActivity(), post.getTid(), post.getSite());
            ReadTracker.getInstance().markTidRead(post.getTid());
            view.findViewById(R.id.tv_title).setSelected(true);
        }
    }

    private void loadIfEmpty() {
        if (this.posts.size() == 0) {
            reloadFirstPage();
        }
    }

    /**
     * Resets to page 1 and asks for posts newer than the first one held.
     */
    final void reloadFirstPage() {
        this.currentPage = 1;
        requestPosts(0);
    }

    public void hideErrorAndReload() {
        this.errorView.setVisibility(View.GONE);
        reloadFirstPage();
    }

    @Override
    public void onRefresh(XListView view) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(XListView view) {
        requestPosts(1);
    }

    /**
     * requestType 0 means refresh and 1 means load more. The lastpost sent is the first held
     * post's value on refresh, the last one's on load more, and "0" when no posts are held or the
     * post at that end is null. The empty view is visible only while posts is empty.
     */
    private void requestPosts(int requestType) {
        this.emptyView.setVisibility(this.posts.size() == 0 ? 0 : 8);
        boolean isLogin = this.userSession.hasUid();
        String lastPostId = "0";
        if (this.posts.size() > 0) {
            if (requestType == 0 && ((HomePageBean) this.posts.get(0)) != null) {
                lastPostId = ((HomePageBean) this.posts.get(0)).getLastpost();
            } else if (requestType == 1 && ((HomePageBean) this.posts.get(this.posts.size() - 1)) != null) {
                lastPostId = ((HomePageBean) this.posts.get(this.posts.size() - 1)).getLastpost();
            }
        }
        // Fids are read on every request, so a selection saved by FollowConfirmClickListener
        // reaches the next reload.
        String fids = FollowCircleStore.getFollowFids(getActivity(), isLogin);
        Map<String, Object> params = new HashMap();
        params.put("uid", this.userSession.getUid());
        params.put("fid", fids);
        params.put("lastpost", lastPostId);
        params.put("page", Integer.valueOf(this.currentPage));
        params.put("limit", Integer.valueOf(20));
        ApiRequest<HomeFollowListBean> homeDataRequest = new ApiRequest(getActivity(), HttpUtils.appendParams(ApiUrls.recommendForumThreadUrl(), params), HomeFollowListBean.class, new FollowListCallback(this, getActivity(), isLogin, fids, requestType));
        RequestManager.getInstance(getActivity()).addToRequestQueue(homeDataRequest, getRequestTag());
    }
}
