/*
 * Applies one page-load response to PostDetailActivity, carrying the filters and range the request
 * used. On a non-empty list it tags items with the site, commits the filters and bounds, binds the
 * page data, merges items according to loadMode, restores the scroll position and widens the
 * loaded range. A null or empty list only shows the no-more footer. Errors show loadingView only
 * when nothing is displayed yet. onFinish detaches auto-load, shows the list, stops its
 * indicators, hides emptyStateView and dismisses the load dialog if it is showing.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.PostDetailBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.ScreenUtils;

import java.util.List;

class PostDetailLoadCallback extends HttpCallback<PostDetailBean> {
    final PostDetailActivity activity;
    /**
     * Filter values and page bounds of the request are copied onto the activity only after a
     * non-empty response, so a failed or empty load leaves the previous filters and range in
     * effect.
     */
    final String ownerOnly;
    final String sortOrder;
    final String onlyPic;
    final int startFloor;
    final int endFloor;
    /**
     * Compared with data.page to detect the server answering with a different page than was asked
     * for.
     */
    final int requestedPage;
    final int loadMode;

    PostDetailLoadCallback(final PostDetailActivity activity, Context paramContext, String ownerOnly,
                           String sortOrder, String onlyPic, int startFloor, int endFloor,
                           int requestedPage, int loadMode) {
        super(paramContext);
        this.activity = activity;
        this.ownerOnly = ownerOnly;
        this.sortOrder = sortOrder;
        this.onlyPic = onlyPic;
        this.startFloor = startFloor;
        this.endFloor = endFloor;
        this.requestedPage = requestedPage;
        this.loadMode = loadMode;

    }

    @Override
    protected void onSuccess(String message, PostDetailBean data) {
        super.onSuccess(message, data);
        List<PostDetailBean.PostDetailItemBean> postItems = data.getList();
        if (postItems != null && !postItems.isEmpty()) {
            // 设置所有的site
            for (PostDetailBean.PostDetailItemBean item : data.getList()) {
                item.setSite(activity.siteId);
            }
            activity.postAdapter.setAuthorId(data.getAuthorid());
            // 在这里更新请求状态
            activity.ownerOnly = ownerOnly;
            activity.sortOrder = sortOrder;
            activity.onlyPic = onlyPic;
            activity.startPage = startFloor;
            activity.endPage = endFloor;
            activity.bindDetail(data);
            activity.updatePageCount(data);
            // When the server returned another page, the bounds are rebuilt around it: data.page 5
            // gives startPage 4 and endPage min(pageCount, 5), and data.page 0 keeps startPage at
            // 0.
            if (requestedPage != data.page) {
                activity.startPage = Math.max(0, data.page - 1);
                activity.endPage = Math.min(activity.pageCount, data.page);
            }
            activity.goToPage(data.page);
            activity.saveThreadInfo(data);
            activity.saveAuthorInfo(data);
            activity.prepareShareContent(data);
            // Modes 0 and 3 replace the list, mode 2 prepends an earlier page above the current
            // items, and every other mode appends.
            if (loadMode == 0 || loadMode == 3) {
                activity.postItems.clear();
            }
            if (loadMode != 2) {
                activity.postItems.addAll(postItems);
            } else {
                activity.postItems.addAll(0, postItems);
            }

            if (postItems.get(0) != null && postItems.get(0).getPosition() == 1) { // 如果是1楼需要去设置点赞的信息
                postItems.get(0).setPraiseInfo(activity.praiseInfo);
            }
            activity.postAdapter.notifyDataSetChanged();

            if (activity.noticeId != null) { // 第一次打开来自于消息
                activity.getIntent().removeExtra("notice_id");
                activity.noticeId = null;
            }

            // A pending jump_pid target takes precedence over the mode-based scrolling below. It
            // is cleared from both the field and the intent so later loads do not jump again.
            if (activity.postId != null) {
                activity.getIntent().removeExtra("jump_pid");
                activity.postId = null;

                activity.scrollToLastRead(data.position);
            } else {
                if (loadMode == 0 || loadMode == 3) {
                    activity.listView.setSelection(0);
                } else if (loadMode == 2) { // 上一页
                    // Each post expands into splitMessages.size() rows, so the rows of the first
                    // 20 posts plus the headers give the position of the first row that was on top
                    // before the prepend. For example, 2 headers and 20 posts of 3 rows each give
                    // position 62.
                    int size = activity.listView.getHeaderViewsCount();

                    for (int i = 0; i < 20 && i < activity.postItems.size(); i++) {
                        size += activity.postItems.get(i).splitMessages.size();
                    }

                    // The restored row is placed this far from the top: the header view's height
                    // plus 60 dp converted to pixels.
                    int headersTotalHeight = activity.headerView.getHeight() + ScreenUtils.dpToPx(activity, 60f);
                    activity.listView.setSelectionFromTop(size, headersTotalHeight);
                } else if (loadMode == 4) {
                    activity.listView.setSelection(activity.listView.getBottom());
                }
            }
            // Widens the loaded range after merging. A prepend moves startPage down by one but
            // never below 0, and every other mode moves endPage up by one, so the first-page
            // bounds 0 to 1 become 0 to 2.
            if (loadMode == 2) { // 上一页
                if (activity.startPage != 0) {
                    activity.startPage--;
                }
            } else {
                activity.endPage++;
            }
            // Pull loading and auto-load are switched on only after a non-empty page; onFinish
            // detaches the auto-load listener again.
            activity.listView.setPullLoadEnable(true);
            activity.listView.setAutoLoadListener(activity.autoLoadListener);
        } else {
            // A null or empty list is treated as the end of the data, and none of the request's
            // filters or bounds are committed.
            activity.listView.setNoMoreView(true);
        }
    }

    @Override
    protected void onError(String paramString, Result.ErrorMsg msg) {
        if (activity.postItems.size() == 0) { // 错误信息
            activity.loadingView.setVisibility(View.VISIBLE);
        }

        super.onError(paramString, msg);
    }

    @Override
    protected void onNetworkError(int httpStatus, String message) {
        // Same rule as onError, applied to network failures.
        if (activity.postItems.size() == 0) { // 错误信息
            activity.loadingView.setVisibility(View.VISIBLE);
        }

        super.onNetworkError(httpStatus, message);
    }

    @Override
    public void onFinish() {
        // Runs for every outcome. The auto-load listener stays detached until a non-empty
        // onSuccess sets it again.
        activity.listView.setAutoLoadListener(null);
        activity.listView.setVisibility(View.VISIBLE);
        activity.listView.stopRefreshAndLoadMore();
        activity.emptyStateView.setVisibility(View.GONE);

        // The isShowing check lets this run even when the load dialog was never shown.
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        super.onFinish();
    }

}
