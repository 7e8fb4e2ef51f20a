/*
 * Shows one forum thread as a paged list of posts, with a header for the title, circle name, reply
 * count and view count. It also handles sort and filter presets, a page index panel, favorites,
 * likes, reports, replies and sharing, and it saves the reading position. The static start helpers
 * pack the thread id, site and optional extras into an Intent. setupContent builds the menu and
 * list and then calls loadPageAt, which calls requestPostList. requestPostList queues an
 * ApiRequest whose PostDetailLoadCallback receives the window and filter values. Package-visible
 * helpers such as bindDetail, updatePageCount, goToPage and prepareShareContent turn a
 * PostDetailBean into header, paging and share state.
 */
package cn.albevex.cityquan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.PageNumberAdapter;
import cn.albevex.cityquan.adapter.PostDetailAdapter;
import cn.albevex.cityquan.adapter.SplitMessageAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.AvatarBean;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.PostDetailBean;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean.UserInfo;
import cn.albevex.cityquan.bean.PraiseInfoBean;
import cn.albevex.cityquan.bean.ReportBean;
import cn.albevex.cityquan.bean.ShareContent;
import cn.albevex.cityquan.bean.ShareContentWebpage;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.common.PostMorePopup;
import cn.albevex.cityquan.common.ShareDialog;
import cn.albevex.cityquan.data.ReadTracker;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情页面
 */

public class PostDetailActivity extends SwipeActivity implements
        SplitMessageAdapter.ActionListener, XListView.XListViewListener, Refreshable {


    /**
     * Opens the detail screen for thread tid. A blank or null city is replaced by the default
     * city's id before it goes into the "site" extra.
     */
    public static void start(Context mContext, String tid, String city) {
        if (StringUtils.isBlankOrNull(city)) {
            city = AppConfig.getDefaultCity().getId();
        }

        Intent intent = new Intent(mContext, PostDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.putExtra("site", city);
        mContext.startActivity(intent);
    }

    /**
     * Same as start, but also passes the forum id as the "fid" extra.
     */
    public static void startWithFid(Context mContext, String tid,
                                    String city, String fid) {
        if (StringUtils.isBlankOrNull(city)) {
            city = AppConfig.getDefaultCity().getId();
        }

        Intent intent = new Intent(mContext, PostDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.putExtra("site", city);
        intent.putExtra("fid", fid);
        mContext.startActivity(intent);
    }

    /**
     * Same as start, but the caller's Intent flags are added to the launch Intent unchanged.
     */
    public static void startWithFlags(Context context, String tid,
                                      String city, int flags) {
        if (StringUtils.isBlankOrNull(city)) {
            city = AppConfig.getDefaultCity().getId();
        }

        Intent intent = new Intent(context, PostDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.putExtra("site", city);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also passes the post id to jump to as "jump_pid".
     */
    public static void startWithJumpPid(Context context, String tid,
                                        String city, String jumpPid) {
        if (StringUtils.isBlankOrNull(city)) {
            city = AppConfig.getDefaultCity().getId();
        }

        Intent intent = new Intent(context, PostDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.putExtra("site", city);
        intent.putExtra("jump_pid", jumpPid);
        context.startActivity(intent);
    }

    /**
     * Adds both "jump_pid" and "notice_id" on top of the thread and site extras.
     */
    public static void startWithNotice(Context context, String tid,
                                       String city, String jumpPid, String noticeId) {
        if (StringUtils.isBlankOrNull(city)) {
            city = AppConfig.getDefaultCity().getId();
        }

        Intent intent = new Intent(context, PostDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.putExtra("site", city);
        intent.putExtra("jump_pid", jumpPid);
        intent.putExtra("notice_id", noticeId);
        context.startActivity(intent);
    }

    View headerView;
    View toolbar;
    View shareAnchor;
    View placeholderView;
    View emptyView;
    ViewStub indexPanelStub;
    XListView listView;

    Button pageButton;
    View popupAnchor;
    View favoriteIcon;
    TextView moreMenuView;
    View emptyStateView;
    View loadingView;

    private ShareContent shareContent;
    ShareDialog shareDialog;

    /**
     * startPage and endPage bound the window of loaded pages. Mode 2 requests startPage and every
     * other mode requests endPage, so the initial 0..1 window asks for page 1.
     */
    int startPage = 0;
    int endPage = startPage + 1;
    /**
     * Holds the page number passed to goToPage before it is clamped. finish only adjusts header
     * rows when this is above 1.
     */
    int pageIndex = 0;
    /**
     * Computed from the server total at 20 posts per page. It sizes the index panel and stops
     * onLoadMore at the last page.
     */
    int pageCount;
    String threadId;
    String siteId;
    /**
     * Sent as "pid" when set. On the first load it may be filled from the saved reading anchor.
     */
    String postId;
    String noticeId;
    String forumId;
    String replyCount;
    private ReadTracker.ReadPosition lastReadPosition;

    TextView titleView;
    TextView circleNameView;
    TextView replyView;
    TextView browseView;
    View indexPanel;
    ListView indexList;
    TextView indexText;
    TextView endText;

    List<Integer> pageNumbers;
    PageNumberAdapter pageAdapter;
    List<PostDetailBean.PostDetailItemBean> postItems;
    PostDetailAdapter postAdapter;
    private String pageFormat;
    /**
     * Current filters: sortOrder is "default" or "desc", onlyPic is "0" or "1", ownerOnly is "no"
     * or "yes". requestPostList sends at most one of them, owner first, then order, then pictures.
     */
    String sortOrder = "default";
    String onlyPic = "0";
    String ownerOnly = "no";
    /**
     * Mirrors whether the thread is in the user's favorites. submitFavorite uses it to pick the
     * delete or add endpoint and its parameters.
     */
    boolean isCollected = false;
    PostMorePopup actionMenu;

    // 点赞信息
    PraiseInfoBean praiseInfo;
    /**
     * Reused list that bindDetail clears and refills, then hands to praiseInfo as the like list.
     */
    private ArrayList<AvatarBean> likeAvatars;

    /** 是否首次加载列表 */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists and adapters are created here so they exist before setupContent and the list
        // adapter use them. pageAdapter keeps a reference to pageNumbers, so rebuildPageNumbers
        // updates it in place.
        super.onCreate(savedInstanceState);
        // Registration lets onEvent(ItemTag) receive bus events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pageNumbers = new ArrayList<>();
        postItems = new ArrayList<>();
        praiseInfo = new PraiseInfoBean();
        likeAvatars = new ArrayList<>();

        pageAdapter = new PageNumberAdapter(this, pageNumbers);
        // Format string that goToPage fills with the current page and the page count.
        pageFormat = getResources().getString(R.string.page_num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // postAdapter is created in initListView, so this relies on setupContent having run.
        postAdapter.releaseWebView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only tag index 34 is handled; it triggers EventBusHelper.postEvent33. Every other index is
     * ignored.
     */
    public void onEvent(ItemTag tag) {
        switch (tag.index) {
            case 34:
                EventBusHelper.postEvent33();
                break;
        }
    }

    public void setupContent() {

        // The page button stays disabled until goToPage learns that there is more than one page.
        pageButton.setClickable(false);

        // The menu and the list are built before the first request so the header and adapter exist
        // when results come back.
        initActionMenu();
        initListView();
        loadPageAt(0);
        // Passes this Refreshable so a double click on the top view scrolls the list back to the
        // top.
        ViewUtil.setDoubleClickAction(findViewById(R.id.top), this);
    }

    @Override
    public void refresh() {
        ViewUtil.scrollToTop(listView);
    }

    private void initListView() {
        // The header is inflated without a parent and added before setAdapter, so it sits above
        // every post row.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_head_postdetail, null);
        bindHeaderViews(headerView);
        listView.addHeaderView(headerView);
        // Pull-up loading is off. Later pages arrive through autoLoadListener, which is set at
        // field initialization, before onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        postAdapter = new PostDetailAdapter(this, postItems);
        postAdapter.setActionListener(this);
        listView.setAdapter(postAdapter);
        listView.setOnTouchListener(new PostDetailTouchListener(this));
        listView.setOnScrollListener(new PostDetailScrollListener(this));
        listView.setAutoLoadListener(autoLoadListener);
    }

    private void bindHeaderViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        circleNameView = (TextView) view.findViewById(R.id.circleName);
        replyView = (TextView) view.findViewById(R.id.reply);
        browseView = (TextView) view.findViewById(R.id.browse);
        circleNameView.setOnClickListener(new CirclePostsClickListener(this));
    }

    private void initActionMenu() {
        actionMenu = new PostMorePopup(this);
        actionMenu.setArrowView(popupAnchor);
        actionMenu.setOnMoreCheckedListener(new PostDetailSortListener(this));
    }

    final void showAllPosts() {
        // Each preset resets the other two filters to their defaults, so only one filter is ever
        // active.
        reloadWithFilter("default", "0", "no");
    }

    final void showOwnerPosts() {
        reloadWithFilter("default", "0", "yes");
    }

    final void sortDescending() {
        reloadWithFilter("desc", "0", "no");
    }

    final void showPicturePosts() {
        reloadWithFilter("default", "1", "no");
    }

    // 切换排序或筛选后从第一页重新加载
    private void reloadWithFilter(String postSort, String imgOnly, String lzOnly) {
        // Clears the first/last highlight and selects index 0, then asks for page 1 (start 0, end
        // 1) in mode 3. The chosen filters travel in the callback and are not written to
        // sortOrder, onlyPic or ownerOnly here.
        clearIndexHighlight();
        if (pageAdapter != null) {
            pageAdapter.setSelectedIndex(0);
        }
        requestPostList(3, 0, 1, postSort, imgOnly, lzOnly);
    }

    public void onReload() {
        // Hides the loading view and repeats the current window with the current filters in mode
        // 0, which never shows the load dialog.
        loadingView.setVisibility(View.GONE);
        loadPageAt(0);
    }

    public void onCollectClick() {
        // Closes the page index panel if it is open, then shows the sort/filter popup anchored on
        // moreMenuView.
        hideIndexPanel();
        EventTracker.track(this, "yangq_quanzi_tzxq_sx");
        actionMenu.showMenu(moreMenuView);
    }

    public void onFavoriteClick() {
        hideIndexPanel();
        // The analytics event depends on whether the thread is already a favorite. A true result
        // from requireLogin means login is required, so the toggle is skipped.
        EventTracker.track(this, isCollected ? "yangq_quanzi_tzxq_sx_qx" : "yangq_quanzi_tzxq_sx_sc");
        if (BannerJumper.requireLogin(this)) {
            return;
        }
        submitFavorite();
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void finish() {
        // Records where the reader stopped: the pid of the first visible post, its offset inside
        // its page group and the pixel offset of its row. These are saved before the activity
        // closes.
        int headerCount = listView.getHeaderViewsCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition() - headerCount;
        PostDetailItemBean bean = null;
        String anchor = null;
        int group = 0;
        int offset = 0;
        int firstGroup = 0;
        // When a later page is loaded and header rows are still visible, the first post becomes
        // the anchor. For example, with 2 headers and first visible position 1,
        // firstVisiblePosition is -1, so firstGroup is 1 and child 1 supplies the offset.
        if (this.pageIndex > 1 && firstVisiblePosition < 0 && postItems.size() > 0) {
            firstGroup = -firstVisiblePosition;
            firstVisiblePosition = 0;
        }

        if (firstVisiblePosition >= 0 && postItems.size() > 0) {
            bean = (PostDetailItemBean) this.postAdapter
                    .getItem(firstVisiblePosition);
            anchor = bean.getPid();
            group = postAdapter.offsetInGroup(firstVisiblePosition);
            offset = -listView.getChildAt(firstGroup).getTop();
        }

        // Saved even with an empty list, in which case the anchor is null and group and offset are
        // 0.
        ReadTracker.getInstance().savePosition(threadId, anchor, group, offset);
        super.finish();
    }

    public void onReplyClick() {
        hideIndexPanel();
        EventTracker.track(this, "yangq_quanzi_tzxq_hf");
        // Replying goes ahead only when requireLogin returned false and the forum id is known.
        // Request code 100 is handled in onActivityResult.
        boolean isLogined = BannerJumper.requireLogin(this);
        if (!isLogined && !StringUtils.isBlankOrNull(forumId)) {
            ReplyActivity.loginThenReply(this, 100, forumId, threadId,
                    siteId, replyCount);
        }
    }

    public void onFloorReplyClick(String fid, String tid, String pid) {
        EventTracker.track(this, "yangq_quanzi_tzxq_lchf");

        // A true result from requireLogin stops here. Otherwise the reply screen opens for the
        // given floor with request code 100.
        boolean isLogined = BannerJumper.requireLogin(this);
        if (isLogined) {
            return;
        }

        ReplyActivity.loginThenReplyWithImage(this, 100, fid, tid, siteId,
                pid, replyCount);
    }

    public void onShareClick() {
        hideIndexPanel();

        // The dialog is built once and reused. Its focus listener is attached only at creation.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            View contentView = shareDialog.getContentView();
            contentView.setOnFocusChangeListener(new PostDetailFocusListener(this));
        }

        // shareContent is null until prepareShareContent has run with a response.
        shareDialog.setShareContent(shareContent);
        shareDialog.setFocusable(true);
        shareDialog.show(shareAnchor);
        shareDialog.update();

        EventTracker.track(this, "yangq_quanzi_tzxq_share");
    }

    public void onIndexClick() {
        EventTracker.track(this, "yangq_quanzi_tzxq_fy");
        // The first click inflates the stub, fills the panel and shows it. Later clicks hide it if
        // it is visible and show it if it is gone.
        if (indexPanel == null) {
            indexPanel = indexPanelStub.inflate();
            initIndexPanel();
            toggleIndexPanel(false);
        } else {
            int visibility = indexPanel.getVisibility();
            boolean hide = visibility != View.GONE;
            toggleIndexPanel(hide);
        }
    }

    private void initIndexPanel() {
        // Wires the first-page label, the last-page label and the page list, fills pageNumbers,
        // and sizes the list through ViewUtil with 4.
        indexList = (ListView) indexPanel.findViewById(R.id.listView);
        indexText = (TextView) indexPanel.findViewById(R.id.index);
        indexText.setOnClickListener(new PostDetailFirstFloorListener(this));
        endText = (TextView) indexPanel.findViewById(R.id.end);
        endText.setOnClickListener(new PostDetailLastFloorListener(this));
        indexList.setOnItemClickListener(new PostDetailFloorItemListener(this));
        indexList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rebuildPageNumbers();
        pageAdapter.notifyDataSetChanged();
        indexList.setAdapter(pageAdapter);
        ViewUtil.setListHeightByItems(indexList, 4);
    }

    private void rebuildPageNumbers() {
        // Fills pageNumbers with 1..pageCount, for example 1, 2, 3 for pageCount 3. It is left
        // empty when pageCount is 0.
        pageNumbers.clear();
        for (int i = 1; i <= pageCount; i++) {
            pageNumbers.add(i);
        }
    }

    private void toggleIndexPanel(boolean hide) {
        // Refreshes the page list before animating so the selected page is current. true plays the
        // out animation and sets GONE; false plays the in animation and sets VISIBLE.
        pageAdapter.notifyDataSetChanged();

        int animResource = R.anim.more_in;
        int visibility = View.VISIBLE;

        if (hide) {
            animResource = R.anim.more_out;
            visibility = View.GONE;
        }

        if (indexPanel != null) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    animResource);
            indexPanel.startAnimation(animation);
            indexPanel.setVisibility(visibility);
        }
    }

    private void hideIndexPanel() {
        // Does nothing if the panel was never inflated or is already gone.
        if (indexPanel != null && indexPanel.getVisibility() != View.GONE) {
            toggleIndexPanel(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        // While the index panel is visible, Back closes the panel and reports the key as handled
        // instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && indexPanel != null
                && indexPanel.getVisibility() == View.VISIBLE) {
            toggleIndexPanel(true);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    void selectIndexView(TextView targetText) {
        // Highlights one of the first/last labels and resets the other one.
        highlightTextView(targetText);
        final TextView otherText = (targetText == indexText) ? endText
                : indexText;
        resetTextView(otherText);
    }

    final void clearIndexHighlight() {
        resetTextView(indexText);
        resetTextView(endText);
    }

    private void resetTextView(TextView textView) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(0);
        }
    }

    private void highlightTextView(TextView textView) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(
                    R.color.common_assist));
            textView.setBackgroundResource(R.mipmap.detail_bg2);
        }
    }

    final void loadPageAt(int mode) {
        // Requests the current window with the stored filters. The mode only changes whether a
        // load dialog appears and which page is asked for.
        requestPostList(mode, startPage, endPage, sortOrder, onlyPic,
                ownerOnly);
    }

    void requestPageWithDefaults(int mode, int first, int end) {
        requestPostList(mode, first, end, sortOrder, onlyPic, ownerOnly);
    }

    final void scrollToLastRead(int defaultPage) {
        // Scrolls to the start of page defaultPage, skipping header rows. When a saved reading
        // position exists, it adds its in-group index and restores its pixel offset, then clears
        // it so this happens once. For example, page 2 starting at row 20 with 1 header gives row
        // 21; a saved page 3 with offset 40 gives row 24 at top -40.
        int group = defaultPage - 1;
        int groupStart = this.postAdapter.groupStartPosition(group);
        int headerCount = this.listView.getHeaderViewsCount();
        int nodeIndex = groupStart + headerCount;

        if (lastReadPosition == null) {
            listView.setSelection(nodeIndex);
        } else {
            int innerIndex = nodeIndex + lastReadPosition.page;
            int offset = -lastReadPosition.offset;
            listView.setSelectionFromTop(innerIndex, offset);
            lastReadPosition = null;
            ToastUtil.showToast("上次看到这里了");
        }
    }

    private void requestPostList(int mode, int startPage, int endPage,
                                 String postSort, String imgOnly, String lzOnly) {

        // An empty list shows the empty-state view. Otherwise only modes other than 0, 1 and 2
        // (such as 3 from a filter change or 4 after a reply) show the load dialog.
        if (postItems.size() == 0) {
            emptyStateView.setVisibility(View.VISIBLE);
        } else if (mode != 1 && mode != 0 && mode != 2) {
            mLoadDialog.show();
        }

        // Mode 2 loads the earlier edge of the window and other modes load the later edge. For
        // example, start 2 and end 3 ask for page 2 in mode 2 and page 3 otherwise.
        final int pageNumber = (mode == 2) ? startPage : endPage;
        HashMap<String, Object> eParams = new HashMap<>();
        eParams.put("page", pageNumber);
        eParams.put("perpage", 20);
        eParams.put("site", siteId);
        eParams.put("tid", threadId);

        // Only on the first request, and only when no post id was given, the saved reading
        // position is looked up and its anchor pid is sent to the server.
        if ((postId == null || postId.isEmpty()) && firstLoad) {
            // 加载本地缓存
            lastReadPosition = ReadTracker.getInstance().getReadPosition(threadId);
            if (lastReadPosition != null) {
                postId = lastReadPosition.anchor;
            }
        }
        if (postId != null && !postId.isEmpty()) {
            eParams.put("pid", postId);
        }

        if (noticeId != null && !noticeId.isEmpty()) {
            eParams.put("noticeid", noticeId);
        }

        eParams.put("first", "1");
        eParams.put("parsemessage", "2");

        // Only one filter parameter is sent: "owner" when ownerOnly is "yes", otherwise "order"
        // for "desc", otherwise "only_pic" for "1".
        if ("yes".equalsIgnoreCase(lzOnly)) {
            eParams.put("owner", lzOnly);
        } else if ("desc".equalsIgnoreCase(postSort)) {
            eParams.put("order", postSort);
        } else if ("1".equalsIgnoreCase(imgOnly)) {
            eParams.put("only_pic", imgOnly);
        }

        eParams.put("uid", UserSession.getInstance(this).getUid());

        // Cleared before the request is queued, so the saved anchor is consulted only once per
        // activity.
        firstLoad = false;
        String url = RequestSigner.buildUrl(ApiUrls.threadDetailUrl(), eParams);

        // The callback receives the filters, the window and the requested page number so it can
        // act on this exact request.
        ApiRequest<PostDetailBean> request = new ApiRequest<>(this, url, PostDetailBean.class, new PostDetailLoadCallback(this, this, lzOnly, postSort, imgOnly, startPage, endPage, pageNumber, mode));

        enqueueRequest(request);

    }

    void bindDetail(PostDetailBean response) {

        // A null response leaves the header and like state unchanged.
        if (response == null) {
            return;
        }

        titleView.setText(response.getSubject());
        circleNameView.setText(response.getName());
        replyView.setText(response.getReplies());
        browseView.setText(response.getViews());
        // The server marks favorites and likes with the string "1"; any other value, including
        // null, counts as false.
        setFavoriteState("1".equals(response.getIs_collect()));

        // likeAvatars is cleared and refilled instead of replaced, so praiseInfo always holds the
        // same list object.
        likeAvatars.clear();
        List<AvatarBean> temp = response.getPraiseList();

        if (temp != null) {
            likeAvatars.addAll(temp);
        }

        boolean isLike = "1".equals(response.getIs_praise());
        praiseInfo.setLikeList(likeAvatars);
        praiseInfo.setIsLike(isLike);
        praiseInfo.setLikeCount(response.getPraise_num());
    }

    void setFavoriteState(boolean state) {
        this.isCollected = state;
        // favoriteIcon can be null, so only the flag is updated in that case.
        if (favoriteIcon != null) {
            favoriteIcon.setSelected(state);
        }
    }

    void updatePageCount(PostDetailBean response) {
        if (response != null) {
            // Uses 20 per page, which matches the "perpage" value sent in requestPostList.
            this.pageCount = DensityUtil.getPageCount(response.getTotal(),
                    20);
        }
    }

    final void goToPage(int page) {
        // pageIndex keeps the raw value, and page is then clamped into 1..pageCount. For example,
        // 7 with pageCount 5 shows page 5 but stores 7.
        this.pageIndex = page;
        if (page < 1) {
            page = 1;
        } else if (page > pageCount) {
            page = pageCount;
        }
        // On page 1 the pull header shows refresh hints. On later pages it shows load-previous
        // hints.
        if (page == 1) {
            listView.setHeaderText(R.string.refreshlistview_header_hint_normal,
                    R.string.refreshlistview_header_hint_ready,
                    R.string.refreshlistview_header_hint_loading);
        }else {
            listView.setHeaderText(
                    R.string.refreshlistview_header_load_hint_normal,
                    R.string.refreshlistview_header_load_hint_ready,
                    R.string.refreshlistview_header_hint_loading);
        }

        // The page button is only clickable when the thread has more than one page.
        pageButton.setClickable(this.pageCount != 1);
        rebuildPageNumbers();
        // The adapter and the list use 0-based indexes, so page 3 selects index 2.
        pageAdapter.setSelectedIndex(page - 1);
        pageAdapter.notifyDataSetChanged();

        if (indexList != null) {
            indexList.smoothScrollToPosition(page - 1);
        }

        String pageText = String.format(pageFormat, page, pageCount);
        pageButton.setText(pageText);
    }

    void prepareShareContent(PostDetailBean response) {

        if (response == null) {
            return;
        }

        // The share text is the first post's HTML message reduced to plain text, or empty when
        // there is no post.
        List<PostDetailItemBean> pdList = response.getList();
        String shareCoutent = "";
        if (pdList != null && pdList.size() > 0) {
            shareCoutent = pdList.get(0).getMessage();
        }

        Spanned spanned = Html.fromHtml(shareCoutent);
        String shareTxt = spanned.toString();

        // Without an attached image the share card uses the bundled icon. Otherwise it uses the
        // image URL.
        if (StringUtils.isBlankOrNull(response.getAttachedimage())) {

            shareContent = new ShareContentWebpage(response.getSubject(), shareTxt, response.getThread_url(), R.drawable.icon_share);

        } else {

            shareContent = new ShareContentWebpage(response.getSubject(), shareTxt, response.getThread_url(), response.getAttachedimage());

        }
    }

    @Override
    public void onRefresh(XListView view) {

        // With the window starting at 0, pulling down reloads page 1 in mode 0. Otherwise mode 2
        // fetches startPage, the page before the current window.
        if (startPage == 0) {
            requestPageWithDefaults(0, startPage, 1);
        } else {
            requestPostList(2, startPage, endPage, sortOrder, onlyPic,
                    ownerOnly);
        }
    }

    @Override
    public void onLoadMore(XListView view) {
        // Stops once the window's end reaches the last page. Otherwise mode 1 requests endPage.
        if (endPage != pageCount) {
            loadPageAt(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the reply screens opened with code 100. All filters are reset and
        // the list is reloaded at the last page so the new reply is shown.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {

            String replyTotal = data.getStringExtra("replyTotal");
            int total = 0;

            if (!StringUtils.isBlankOrNull(replyTotal)) {
                total = Integer.parseInt(replyTotal);
            }

            ownerOnly = "no";
            sortOrder = "default";
            onlyPic = "0";
            // Adds one to the returned reply total before paging. For example, "39" becomes 40,
            // which is two pages at 20 per page, so the window becomes start 1 and end 2, and mode
            // 4 requests page 2.
            total += 1;
            pageCount = DensityUtil.getPageCount(total, 20);

            endPage = pageCount;
            startPage = endPage - 1;

            // The old posts are cleared so the last page replaces them rather than joining them.
            postItems.clear();
            initActionMenu();
            loadPageAt(4);
        }

        if (shareDialog != null) {
            // Every result is also passed to the share dialog, whatever the request code.
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showReportDialog(final String isParentPost, final String author, final String authorid, final String pid, String message) {

        // A true result from requireLogin means the user must log in, so no dialog is shown.
        if (BannerJumper.requireLogin(this)) {
            return;
        }

        // For the main post ("1") the reported text is the thread title when the title view
        // exists. For a floor it is that floor's message.
        final String finalMessage = "1".equals(isParentPost) ? (titleView == null ? message : titleView
                .getText().toString()) : message;
        DialogInterface.OnClickListener reportListener = new PostDetailReportListener(this, isParentPost, author, authorid, pid, finalMessage);

        DialogInterface.OnClickListener cancelListener = new PostDetailDismissListener(this);

        AlertDialog dlg = new AlertDialog.Builder(this).setTitle("举报")
                .setMessage("确定要举报吗？").setPositiveButton("确定", reportListener)
                .setNegativeButton("取消", cancelListener).create();
        // The dialog can only be closed with its buttons, not by touching outside it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

    }

    final void submitReport(String first, String author, String authorId, String pid, String message) {
        // Builds the report from session identity plus the post's author, pid and message. Unlike
        // the other requests, it uses a signed URL and also passes params to the request.
        UserSession session = UserSession.getInstance(this);
        if (session == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", session.getUid());
        params.put("hash", session.getHash());
        params.put("username", UserSession.getInstance(this).getUsername());
        params.put("author", author);
        params.put("authorid", authorId);
        params.put("first", first);
        params.put("site", siteId);
        params.put("tid", threadId);
        params.put("pid", pid);
        params.put("message", message);

        String url = RequestSigner.buildSignedUrl(ApiUrls.threadReportUrl(), params);

        ApiRequest<ReportBean> request = new ApiRequest<>(this, url, params, ReportBean.class, new ReportCallback(this, this));
        enqueueRequest(request);
    }


    void saveThreadInfo(PostDetailBean response) {
        if (response != null) {
            // Overwrites the thread id with the server's value and records the forum id, which
            // onReplyClick needs before a reply can start.
            this.forumId = response.getFid();
            this.threadId = response.getTid();
            this.firstPostId = response.getPid();
            this.replyCount = response.getReplies();
        }
    }

    String firstPostId;
    String attachedImageUrl = "";
    String authorId = "";
    String threadSubject = "";

    void saveAuthorInfo(PostDetailBean response) {
        if (response != null) {
            // Blank or null values are stored as "", so submitFavorite never sends null for these
            // three fields.
            this.threadSubject = StringUtils.isBlankOrNull(response.getSubject()) ? "" : response.getSubject();
            this.authorId = StringUtils.isBlankOrNull(response.getAuthorid()) ? "" : response.getAuthorid();
            this.attachedImageUrl = StringUtils.isBlankOrNull(response
                    .getAttachedimage()) ? "" : response.getAttachedimage();
        }
    }



    private void submitFavorite() {

        // Adding a favorite sends the image, subject and author id. Removing one sends "tsite"
        // instead. isCollected chooses both the parameters and the endpoint.
        UserSession session = UserSession.getInstance(this);
        if (session == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("site", siteId);
        params.put("tid", threadId);
        params.put("uid", session.getUid());
        params.put("hash", session.getHash());

        if (!isCollected) {
            params.put("attachedimage", attachedImageUrl);
            params.put("subject", threadSubject);
            params.put("authorid", authorId);
        } else {
            params.put("tsite", siteId);
        }

        String apiUrl = isCollected ? ApiUrls.delFavoriteThreadUrl() : ApiUrls.addFavoriteThreadUrl();
        String url = RequestSigner.buildUrl(apiUrl, params);

        ApiRequest<BaseBean> request = new ApiRequest<>(this, url, BaseBean.class, new CollectCallback(this, this));

        // Queued directly with this activity's request tag rather than through enqueueRequest.
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    /**
     * Created at field initialization, so it already exists when initListView installs it.
     */
    XListView.OnAutoLoadListener autoLoadListener = new PostDetailPullListener(this);

    /**
     * 点赞数加一，取消点赞则减一
     */
    public void updateLikeCount(boolean like) {
        try {
            // Example: "5" becomes "6" on like and "4" on unlike. A count that cannot be parsed,
            // or is null, leaves the value unchanged because the exception is swallowed.
            int like_num = Integer.parseInt(praiseInfo.getLikeCount());
            praiseInfo.setLikeCount((like ? (like_num + 1) : (like_num - 1)) + "");
        } catch (Exception e) {

        }
    }

    // 帖子点赞

    public void onLikeClick() {
        EventTracker.track(this, "yangq_quanzi_tzxq_dz");
        // 判断用户登录状态
        UserSession session = UserSession.getInstance(this);

        // Checks the uid directly and opens login if it is missing, instead of using requireLogin.
        if (!session.hasUid()) {
            LoginActivity.startLogin(this);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", session.getUid());
        params.put("hash", session.getHash());
        // "type" is "1" when the thread is already liked and "0" otherwise, so the same call
        // toggles the like.
        params.put("type", praiseInfo.isLike() ? "1" : "0");
        params.put("site", siteId);
        params.put("tid", threadId);
        String url = RequestSigner.buildUrl(ApiUrls.threadPraiseUrl(), params);

        ApiRequest<BaseBean> request = new ApiRequest<>(this, url, BaseBean.class, new LoveCallback(this, this, session));

        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    @Override
    public void onIconClick(int index) {
        // Runs only when requireLogin returns false. The index is used directly as the adapter
        // position.
        if (!BannerJumper.requireLogin(this)) {
            PostDetailItemBean itemBean = (PostDetailItemBean) postAdapter.getItem(index);
            String uid = itemBean.getAuthorid();
            UserActivity.open(this, uid);
        }
    }

    @Override
    public void onReportClick(int index) {
        PostDetailItemBean itemBean = (PostDetailItemBean) postAdapter.getItem(index);
        // A post at position 1 is the main post, so it is reported with first "1" and its own
        // analytics event. Any other floor uses "0".
        EventTracker.track(this, itemBean.getPosition() == 1 ?
                "yangq_quanzi_tzxq_report" : "yangq_quanzi_tzxq_lcjb");
        showReportDialog(itemBean.getPosition() == 1 ? "1" : "0", itemBean.getAuthor(), itemBean.getAuthorid(),
                itemBean.getPid(), itemBean.getMessage());
    }

    @Override
    public void onReplyClick(int index) {
        PostDetailItemBean itemBean = (PostDetailItemBean) postAdapter.getItem(index);
        // Replying to a floor goes through the same login check and reply screen as
        // onFloorReplyClick.
        onFloorReplyClick(itemBean.getFid(), itemBean.getTid(), itemBean.getPid());
    }

    @Override
    public void onChatClick(int index) {
        EventTracker.track(this, "yangq_quanzi_tzxq_hddh");
        PostDetailItemBean itemBean = (PostDetailItemBean) postAdapter.getItem(index);
        UserInfo userInfo = itemBean.getUserinfo();
        // Without user info for the floor's author there is no one to chat with, so nothing
        // happens. The chat opens with request code 101.
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(this, PostsChatActivity_.class);
        intent.putExtra("site", itemBean.getSite());
        intent.putExtra("tid", itemBean.getTid());
        intent.putExtra("pid", itemBean.getPid());
        intent.putExtra("replyUid", userInfo.getUid());
        intent.putExtra("replyUserName", userInfo.getUsername());
        startActivityForResult(intent, 101);
    }

    /**
     * 检查登录状态，登录后刷新帖子信息
     */
    @Override
    public void onRefresh() {
        // The reload runs through the listener that LoginChecker calls once its check finishes.
        LoginChecker.getInstance().checkLogin(this, new PostDetailReloadListener(this));
    }

    @Override
    public void onPraiseClick(int index) {
        EventTracker.track(this, "yangq_quanzi_tzxq_dzlb");
        // Opens the list of users who liked the thread, using the tapped item's thread id and
        // site.
        PostDetailItemBean itemBean = (PostDetailItemBean) postAdapter.getItem(index);
        PostsLikeUserActivity.start(this, itemBean.getTid(), itemBean.getSite());
    }

    @Override
    public void onContentClick(int index) {
        // Tapping a floor's content starts a reply to that floor, the same as its reply button.
        PostDetailItemBean itemBean = (PostDetailItemBean) postAdapter.getItem(index);
        onFloorReplyClick(itemBean.getFid(), itemBean.getTid(), itemBean.getPid());
    }

}
