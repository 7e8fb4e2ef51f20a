/*
 * Shows one thread, identified by tid, as a header above a paged comment list. It offers actions
 * to like, collect, report or delete the thread, and to reply to or delete comments from an emoji
 * input bar. reloadList fires two requests at once, and each result comes back through
 * onDetailLoaded, which fills the header and list only after the second one arrives. Paging state
 * lives in pid: "0" means the first page, otherwise it holds the pid of the last loaded comment.
 * Each action builds a parameter map from UserSession, turns it into a URL with RequestSigner and
 * queues it under getRequestTag, with a callback that holds this activity.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.YeahCommentAdapter;
import cn.albevex.cityquan.adapteritem.YeahHeadView;
import cn.albevex.cityquan.adapteritem.YeahHeadView_;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CommentBean;
import cn.albevex.cityquan.bean.ReplyCommentBean;
import cn.albevex.cityquan.bean.YeahDetailBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.d.PopupHelper;
import cn.albevex.cityquan.view.ResizeRelativeLayout;
import cn.albevex.cityquan.widget.XListView;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子详细
 */
public class YeahDetailActivity extends InputFaceActivity implements XListView.XListViewListener, Refreshable {

    XListView listView;

    String tid;
    /**
     * Optional notice id from the launching intent; loadComments sends it only when it is not
     * blank.
     */
    String noticeId;

    EditText editText;
    TextView sendText;
    ImageView backView;

    TextView titleView;
    ImageView rightView;

    YeahHeadView headView;

    ResizeRelativeLayout rootLayout3;
    FaceRelativeLayout faceLayout7;
    ImageView faceButton;

    YeahDetailBean yeahDetailBean;
    ArrayList<CommentBean> commentBeans;

    YeahCommentAdapter adapter;

    PopupWindow morePopupWindow;

    LoadingDialog loadingDialog;

    /**
     * Pid of the comment being replied to; loadComments sends it as reply_pid when it is non-null,
     * and sendReply sends it when it is not blank.
     */
    String replyPid;

    /**
     * Page size sent by loadDetail and checked in onCommentsLoaded: a page with fewer comments
     * than this marks the end of the list.
     */
    int pageSize = 10;
    String pid = "0";

    Point anthor;
    /**
     * Scroll anchor as (adapter position, pixel offset), written by saveScrollPosition and
     * scrollToPosition.
     */
    Point point;

    /**
     * Set when a short page arrives and cleared again by onRefresh.
     */
    boolean isEnd = false;

    /**
     * 打开帖子详情
     */
    public static void startDetail(String tid, Context context) {
        // Targets the YeahDetailActivity_ subclass, because extras injection, view binding and the
        // call to initViews all live there.
        Intent intent = new Intent(context, YeahDetailActivity_.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    /**
     * 打开帖子详情，并带上通知 id
     */
    public static void startDetailWithNotice(String tid, String noticeId, Context context) {
        Intent intent = new Intent(context, YeahDetailActivity_.class);
        intent.putExtra("tid", tid);
        // The notice id travels as the notice_id extra, which the subclass copies into noticeId.
        intent.putExtra("notice_id", noticeId);
        context.startActivity(intent);
    }

    /**
     * Called from YeahDetailActivity_.onViewChanged after the layout is set, so every view field
     * is already bound here. The right button stays invisible until showDetail runs with has
     * false.
     */
    void initViews() {
        setupEmojiInput(rootLayout3, faceLayout7, faceButton, editText);
        initList();
        initLayoutListener();

        titleView.setText("");
        rightView.setImageResource(R.mipmap.detail_icon1);
        rightView.setVisibility(View.INVISIBLE);

        // This activity is passed as the Refreshable for the header's double-click action, and its
        // refresh scrolls the list to the top.
        ViewUtil.setDoubleClickAction(findViewById(R.id.rl_header), this);
    }

    @Override
    public void refresh() {
        ViewUtil.scrollToTop(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserSession userSession = UserSession.getInstance(this);
        boolean hasUid = userSession.hasUid();
        // Only a logged-in user can focus the field by touch, so a guest's tap does not open the
        // keyboard; a logged-in user gets focus right away.
        editText.setFocusableInTouchMode(hasUid);
        if (hasUid) {
            editText.requestFocus();
        }
    }

    /**
     * The header view starts invisible and becomes visible in showDetail once data arrives. It is
     * added with addHeaderView before setAdapter, the order older ListView versions require.
     */
    private void initList() {
        commentBeans = new ArrayList<CommentBean>();
        adapter = new YeahCommentAdapter(this, commentBeans);
        headView = YeahHeadView_.create(this);
        headView.setVisibility(View.INVISIBLE);
        headView.setLoveListener(new YeahDetailHeadListener(this));
        headView.setOnClickListener(new YeahDetailReplyHintResetListener(this));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new YeahDetailTouchListener(this));
        loadingDialog = new LoadingDialog(this);
        // The first load uses the loading dialog rather than the pull-refresh indicator, so
        // loadingDialog has to be created on the line before.
        reloadList(false);
        adapter.setReplyListener(new YeahDetailCommentActionListener(this));
        listView.setAutoLoadListener(new YeahDetailLoadMoreListener(this));
    }

    private void initLayoutListener() {
        listView.addOnLayoutChangeListener(new YeahDetailLayoutChangeListener(this));
    }

    @Override
    protected void toggleFacePanel() {
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        } else {
            if (!faceButton.isSelected()) {
                EventTracker.onEvent(this, "");
                if (!isKeyboardShown()) {
                    saveScrollPosition();
                }
            }
            super.toggleFacePanel();
        }
    }

    @Override
    protected void switchToFacePanel() {
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        } else {
            // The position is saved only when the face panel is not already showing, so an earlier
            // saved anchor is kept while switching from the keyboard.
            if (faceLayout7.getVisibility() != View.VISIBLE) {
                saveScrollPosition();
            }
            super.switchToFacePanel();
        }
    }

    /**
     * Records the last visible adapter position and the distance from that row's top to the list's
     * bottom edge. For example, a 1000 px list whose last child top is at 850 gives point
     * (lastVisiblePosition, 150). With no children nothing is recorded and the old point stays.
     */
    final void saveScrollPosition() {
        int visibleCount = listView.getChildCount();
        if (visibleCount == 0)
            return;
        View lastView = listView.getChildAt(visibleCount - 1);
        point = new Point(listView.getLastVisiblePosition(), listView.getHeight() - lastView.getTop());
    }

    void showCommentMenu(CommentBean comment, View view) {
        // Ownership compares the session uid with the comment's author uid. Owners get delete and
        // copy, others only copy. The view is marked selected and handed to the callback together
        // with the ownership flag.
        boolean isOwner = UserSession.getInstance(this).getUid().equals(comment.getAuthor_uid());
        YeahDetailCommentMenuCallback menuCallback = new YeahDetailCommentMenuCallback(this, isOwner, comment, view);
        view.setSelected(true);
        if (isOwner) {
            PopupHelper.showDoublePopup("删除", "复制", this, view, menuCallback);
        } else {
            PopupHelper.showDeletePopup("复制", this, view, menuCallback);
        }
    }

    void deleteComment(CommentBean comment) {
        UserSession userSession = UserSession.getInstance(this);
        if (userSession != null) {
            EventTracker.onEvent(this, "youye_item_hfdelete");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", userSession.getUid());
            params.put("hash", userSession.getHash());
            params.put("tid", tid);
            params.put("pid", comment.getPid());
            String url = ApiUrls.showDeleteCommentUrl();
            // This request uses buildSignedUrl and also passes the params map to ApiRequest, while
            // praise and collect pass only the built URL. The callback receives the comment it
            // concerns.
            String signed_url = RequestSigner.buildSignedUrl(url, params);
            ApiRequest<BaseBean> listRequest = new ApiRequest<BaseBean>(this, signed_url, params, BaseBean.class, new YeahDetailCommentDeleteCallback(this, this, comment));
            RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
        }
    }

    void scrollToPosition(int position, int top) {
        // point is updated at once with the target, while the actual scroll is posted so it runs
        // after pending work on the list's message queue.
        point = new Point(position, top);
        listView.post(new YeahDetailScrollRunnable(this, top, position));
    }

    /* ******************** UI回调(onClick) ************************* */

    void requireLogin(){
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        }
    }

    void closePage() {
        finish();
    }

    void showPopupMenu(View view) {
        // showMoreMenu builds a new popup each time the thread data is loaded, so the items
        // reflect the current owner and collect state.
        showMoreMenu();
        morePopupWindow.showAsDropDown(view, 0, 0);
    }

    void share() {
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        } else {
            // Even with a local uid, LoginChecker confirms the login before its callback
            // continues.
            LoginChecker.getInstance().checkLogin(this, new YeahDetailReplyCheckCallback(this));
        }
    }

    void togglePraise() {
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        } else {
            if (yeahDetailBean != null && yeahDetailBean.getContent() != null) {
                UserSession userSession = UserSession.getInstance(this);
                if (userSession != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The sent status is the opposite of the current one: is_praise "0" sends "1",
                    // any other value sends "0". The like event fires only for "1", and the
                    // callback receives the status.
                    String status = "0".equals(yeahDetailBean.getContent().getIs_praise()) ? "1" : "0";
                    if ("1".equals(status)) {
                        EventTracker.onEvent(this, "youye_item_dianzan");
                    }
                    params.put("status", status);
                    params.put("tid", tid);
                    params.put("uid", userSession.getUid());
                    params.put("hash", userSession.getHash());
                    String url = ApiUrls.showPraiseUrl();
                    String signed_url = RequestSigner.buildUrl(url, params);
                    ApiRequest<BaseBean> listRequest = new ApiRequest<BaseBean>(this, signed_url, BaseBean.class, new YeahDetailPraiseCallback(this, this, status));
                    RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
                }
            }
        }
    }

    void report() {
        // The event is sent before the login check, so guests who tap report are also counted.
        EventTracker.onEvent(this, "youye_item_jubao");
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        } else {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<String, String>();
            // Reads the thread message from yeahDetailBean, so the thread must already be loaded
            // when this runs.
            params.put("message", yeahDetailBean.getContent().getMessage());
            params.put("uid", UserSession.getInstance(this).getUid());
            params.put("username", UserSession.getInstance(this).getUsername());
            params.put("tid", tid);
            params.put("hash", UserSession.getInstance(this).getHash());
            String url = ApiUrls.showReportUrl();
            String signed_url = RequestSigner.buildSignedUrl(url, params);
            ApiRequest<BaseBean> listRequest = new ApiRequest<BaseBean>(this, signed_url, params, BaseBean.class, new YeahDetailDeleteCallback(this, this));
            RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
        }
    }

    void deleteDetail() {
        EventTracker.onEvent(this, "youye_item_delete");
        // Shows the loading dialog and asks the server to delete the whole thread identified by
        // tid.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("hash", UserSession.getInstance(this).getHash());
        params.put("tid", tid);
        String url = ApiUrls.showDeleteUrl();
        String signed_url = RequestSigner.buildUrl(url, params);
        ApiRequest<BaseBean> listRequest = new ApiRequest<BaseBean>(this, signed_url, BaseBean.class, new YeahDetailDeleteDoneCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
    }

    /* ******************* UI工作方法 ****************************** */

    private void loadComments() {
        // Requests the thread content for tid; reply_pid and notice_id are added only when
        // present.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("tid", tid);
        if (replyPid != null) {
            params.put("reply_pid", replyPid);
        }
        if (!StringUtils.isBlankOrNull(noticeId)) {
            params.put("notice_id", noticeId);
        }
        String url = ApiUrls.showThreadContentUrl();
        String signed_url = RequestSigner.buildUrl(url, params);
        ApiRequest<YeahDetailBean> listRequest = new ApiRequest<YeahDetailBean>(this, signed_url, YeahDetailBean.class, new YeahDetailLoadCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
    }

    private void loadDetail() {
        // A raw HashMap is used because the page size is put in as an Integer next to String
        // values. pid "0" requests from the start, otherwise it requests after the last loaded
        // comment.
        HashMap params = new HashMap();
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("", pageSize);
        String url = ApiUrls.showPostUrl();
        String signed_url = RequestSigner.buildUrl(url, params);
        ApiRequest<YeahDetailBean> listRequest = new ApiRequest<YeahDetailBean>(this, signed_url, YeahDetailBean.class, new YeahDetailRefreshCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
    }

    void showDetail(YeahDetailBean bean, boolean has) {
        // A null bean is ignored and the header stays as it was. has false reveals the more
        // button, and tid is copied into the content before the header binds it.
        if (bean != null) {
            if (!has)
                rightView.setVisibility(View.VISIBLE);
            yeahDetailBean = bean;
            yeahDetailBean.getContent().setTid(tid);
            headView.setVisibility(View.VISIBLE);
            headView.bindData(bean);
        }
    }

    void updatePraise(YeahDetailBean bean, int count) {
        // The header shows liked whenever is_praise is anything but "0", with count as the total
        // to display.
        headView.updateLove(!"0".equals(bean.getContent().getIs_praise()), count);
    }

    final void updateLastPid(boolean isPullRefresh) {
        // Pull refresh or an empty list resets pid to "0"; otherwise pid becomes the pid of the
        // last entry in commentBeans.
        if (isPullRefresh || commentBeans == null || commentBeans.isEmpty()) {
            pid = "0";
        } else {
            pid = commentBeans.get(commentBeans.size() - 1).getPid();
        }
    }

    private void onCommentsLoaded(YeahDetailBean detail) {
        if (detail != null) {
            // A pid of "0" means this page starts the list, so the old comments are cleared first.
            if ("0".equals(pid))
                commentBeans.clear();
            // A short page ends paging: for example, 7 comments with pageSize 10 show the no-more
            // footer and set isEnd.
            if (detail.getComment().size() < pageSize) {
                listView.setNoMoreView(true);
                isEnd = true;
            }
            appendComments(detail.getComment());
            // After appending, pid advances to the new last comment, ready for the next page.
            updateLastPid(false);
        }
    }

    private void appendComments(ArrayList<CommentBean> comments) {
        // Drops incoming comments that are already listed, by CommentBean equality, removing them
        // from the passed list itself. The index advances only when nothing was removed, so no
        // element is skipped. The adapter is notified only if something new remains.
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size();) {
                CommentBean compare = comments.get(i);
                if (commentBeans.contains(compare)) {
                    comments.remove(i);
                } else {
                    i++;
                }
            }
            if (comments.size() > 0) {
                commentBeans.addAll(comments);
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void sendReply() {
        UserSession userSession = UserSession.getInstance(this);
        if (userSession != null) {
            // Shows the dialog and hides the keyboard before sending the edit text as message;
            // reply_pid is attached only when it is not blank.
            loadingDialog.show();
            DensityUtil.hideSoftInput(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", userSession.getUid());
            params.put("hash", userSession.getHash());
            params.put("message", editText.getText().toString());
            params.put("tid", tid);
            if (!StringUtils.isBlankOrNull(replyPid)) {
                params.put("reply_pid", replyPid);
            }
            String url = ApiUrls.showSendPostUrl();
            String signed_url = RequestSigner.buildSignedUrl(url, params);
            ApiRequest<ReplyCommentBean> listRequest = new ApiRequest<ReplyCommentBean>(this, signed_url, params, ReplyCommentBean.class, new YeahDetailReplyCallback(this, this));
            RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
        }
    }

    private void showMoreMenu() {
        if (yeahDetailBean != null && yeahDetailBean.getContent() != null) {
            View root = getLayoutInflater().inflate(R.layout.layout_pop_yeah, null);
            TextView report = null, delete = null;
            // Focusable so the popup takes touches; the empty BitmapDrawable background is what
            // lets an outside touch dismiss it on older platforms.
            morePopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopupWindow.setTouchable(true);
            morePopupWindow.setOutsideTouchable(true);
            morePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            report = (TextView) root.findViewById(R.id.tv_report);
            delete = (TextView) root.findViewById(R.id.tv_delete);
            // The owner sees only the delete item. Other users get report, plus a second item that
            // toggles collection, labelled by getIsCollected.
            boolean isOwner = UserSession.getInstance(this).getUid().equals(yeahDetailBean.getContent().getUid());
            if (isOwner) {
                report.setVisibility(View.GONE);
                delete.setOnClickListener(new YeahDetailDeleteClickListener(this));
            } else {
                delete.setText(yeahDetailBean.getIsCollected() ? "取消收藏" : "收藏");
                delete.setOnClickListener(new YeahDetailCollectClickListener(this));
                report.setOnClickListener(new YeahDetailActionClickListener(this));
            }
        }
    }

    final void toggleCollect(final boolean isCollect) {
        // isCollect chooses between the collect and uncollect URLs, and the callback gets the same
        // flag.
        EventTracker.onEvent(this, isCollect ? "" : "");
        if (!UserSession.getInstance(this).hasUid()) {
            LoginActivity.startLogin(this);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getInstance(this).getUid());
            params.put("hash", UserSession.getInstance(this).getHash());
            params.put("tid", tid);
            String url = isCollect ? ApiUrls.showCollectUrl() : ApiUrls.showDeleteCollectUrl();
            String signed_url = RequestSigner.buildUrl(url, params);
            ApiRequest<BaseBean> listRequest = new ApiRequest<BaseBean>(this, signed_url, BaseBean.class, new YeahDetailCollectCallback(this, this, isCollect));
            RequestManager.getInstance(this).addToRequestQueue(listRequest, getRequestTag());
        }
    }

    /* ************************* 以下响应事件方法 ********************* */

    @Override
    public void onRefresh(XListView listView) {
        // pid must be "0" before the responses arrive so that onCommentsLoaded clears the old
        // list. isEnd is also reset so paging can continue.
        updateLastPid(true);
        isEnd = false;
        reloadList(true);
    }

    @Override
    public void onLoadMore(XListView listView) {

    }

    /* ************************* 以下业务逻辑实现 *********************** */

    /**
     * 只重新执行 loadDetail 一项
     */
    final void reloadFromTop() {
        // Clearing the detail slot and setting the count to 1 lets a single response complete the
        // cycle in onDetailLoaded. showDetail then skips if the detail slot is still null.
        yeahDetailTempBean = null;
        detailLoadCount = 1;
        loadDetail();
    }

    /* 当前已加载的项 */
    private int detailLoadCount;

    /* 加载期间缓存详细 */
    private YeahDetailBean yeahDetailTempBean;

    /* 加载期间缓存评论 */
    private YeahDetailBean yeahDetailTempBean2;

    private void reloadList(boolean isPullRefresh) {
        // Pull refresh shows the list's own indicator, otherwise the bordered loading dialog. Both
        // requests are fired without waiting for each other.
        detailLoadCount = 0;
        if (isPullRefresh)
            listView.startRefresh();
        else
            loadingDialog.showWithBorder(false);
        loadComments();
        loadDetail();
    }

    /**
     * 刷新列表前应该做活多个异步加载，等待所有加载回调完成后再通知其他 业务
     */
    final void onDetailLoaded(YeahDetailBean bean, boolean isDetail) {
        // isDetail chooses the slot the result fills. Once the count passes 1, refresh stops, the
        // detail slot goes to showDetail, the other slot goes to onCommentsLoaded, the dialog
        // closes and both slots are cleared for the next cycle.
        if (isDetail) {
            yeahDetailTempBean = bean;
        } else {
            yeahDetailTempBean2 = bean;
        }
        detailLoadCount += 1;
        if (detailLoadCount > 1) {
            listView.setPullLoadEnable(true);
            listView.stopRefresh();
            showDetail(yeahDetailTempBean, false);
            onCommentsLoaded(yeahDetailTempBean2);
            loadingDialog.dismiss();
            yeahDetailTempBean = yeahDetailTempBean2 = null;
        }
    }

}
