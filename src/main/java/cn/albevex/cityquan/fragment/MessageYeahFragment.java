/*
 * Shows a paged list of like and comment notices fetched from the notice-list endpoint, with
 * pull-to-refresh, load-more and auto-load, and keeps an unread count that it reports to
 * PushCountManager. startLoading builds the adapter and listeners, then loadMessages requests the
 * page held in page. Its callbacks pass results to applyPage, roll page back on failure and update
 * the empty view. refreshMessages refetches page 1 and merges the newest notices into the top of
 * the list without resetting paging. Taps open a detail screen and mark the item read, and long
 * presses offer deletion; the view fields must be assigned before startLoading runs.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.YeahDetailActivity;
import cn.albevex.cityquan.adapter.MineMessageYeahAdapter;
import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.bean.MessageYeahBean;
import cn.albevex.cityquan.bean.MessageYeahDataBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EmptyViewHelper;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.d.PopupHelper;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageYeahFragment extends BaseFragment2 implements XListView.XListViewListener {
    // 视图
    View emptyView;

    /**
     * Item positions from this list include header rows, so openMessage and showItemMenu subtract
     * getHeaderViewsCount before indexing messages.
     */
    XListView listView;

    View loadingView;

    // 适配器
    MineMessageYeahAdapter adapter;

    // 点赞评论集合
    ArrayList<MessageYeahBean> messages;

    // 缺省页
    int page = 1;
    /**
     * Used as the request's perpage value, as the "last page" threshold (fewer items than this
     * ends paging), and as the trim bound page * pageSize in mergeNewMessages.
     */
    int pageSize = 20;

    // 加载更多监听
    XListView.OnAutoLoadListener loadMoreListener = new XListView.OnAutoLoadListener() {
        @Override
        public void onAutoLoad() {
            page++;
            loadMessages();
        }
    };

    // 是否已通知未读条数
    boolean unreadNotified;

    // 未读条数
    int unreadCount = 0;

    /**
     * Returns the subclass, which binds the views and then calls startLoading; a plain
     * MessageYeahFragment would leave the view fields null.
     */
    public static MessageYeahFragment newInstance() {
        return new MessageYeahFragmentInjected();
    }

    /**
     * Requires listView, loadingView and emptyView to be bound already, and requests whatever page
     * currently holds, which is 1 on a first start.
     */
    void startLoading() {
        setupViews();

        loadingView.setVisibility(View.VISIBLE);

        unreadNotified = false;
        loadMessages();
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(listView);
    }

    /**
     * Creates a new messages list on each call and hands that same instance to the adapter, so
     * later changes to messages only need notifyDataSetChanged.
     */
    void setupViews() {
        messages = new ArrayList<>();
        adapter = new MineMessageYeahAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAutoLoadListener(loadMoreListener);
        emptyViewHelper.setRetryListener(new EmptyViewHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retries the current page, which the error callbacks have already rolled back
                // after a failed load-more.
                loadingView.setVisibility(View.VISIBLE);
                loadMessages();
            }
        });
    }

    // 加载点赞列表
    final void loadMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("page", page + "");
        params.put("perpage", pageSize + "");
        // The same params map both feeds the signature and is sent with the request.
        String url = RequestSigner.buildSignedUrl(ApiUrls.showNoticeListUrl(), params);
        ApiRequest apiRequest = new ApiRequest<MessageYeahDataBean>(getActivity(), url, params, MessageYeahDataBean.class,
                new HttpCallback<MessageYeahDataBean>(getActivity()) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listView.stopRefreshAndLoadMore();
                        loadingView.setVisibility(View.GONE);
                        listView.setAutoLoadListener(null);
                    }

                    @Override
                    protected void onSuccess(String url, MessageYeahDataBean result) {
                        super.onSuccess(url, result);

                        listView.setAutoLoadListener(loadMoreListener);

                        // Runs before the null check, so a null result still resets the unread
                        // count to 0.
                        updateUnreadCount(result);

                        // With no list the empty placeholder appears only if nothing is loaded
                        // yet, and the footer switches to its no-more state.
                        if (result == null || result.getList() == null) {
                            updateEmptyView(0);
                            listView.setNoMoreView(true);
                            return;
                        }

                        applyPage(result);

                        // A short page ends paging: with pageSize 20, a response of 13 items means
                        // nothing more to load.
                        if (result.getList().size() < pageSize) {
                            listView.setNoMoreView(true);
                        }
                    }

                    @Override
                    protected void onNetworkError(int statusCode, String msg) {
                        super.onNetworkError(statusCode, msg);
                        // Undoes the increment made by onLoadMore or auto-load so the next attempt
                        // asks for the same page; page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        // Code 2 marks a network failure; the error view shows only if the list is
                        // empty, so a failed load-more keeps the items on screen.
                        updateEmptyView(2);
                    }

                    @Override
                    protected void onError(String url, Result.ErrorMsg codeMsg) {
                        super.onError(url, codeMsg);
                        if (page > 1) {
                            page--;
                        }
                        // Code 1 marks an error reported by the server, as opposed to code 2 for
                        // network failures.
                        updateEmptyView(1);
                    }
                });
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest, getRequestTag());
    }

    /**
     * An empty response for a later page shows a "no more" toast and leaves the list unchanged;
     * page 1 replaces the list contents and later pages are appended.
     */
    private void applyPage(MessageYeahDataBean result) {
        if ((result == null || result.getList().size() == 0) && page != 1) {
            ToastUtil.showToastResource(R.string.no_more);
            return;
        }

        // Clearing on page 1 makes pull-to-refresh replace the list instead of appending
        // duplicates.
        if (page == 1) {
            messages.clear();
        }

        if (result != null && result.getList() != null) {
            messages.addAll(result.getList());
        }

        updateEmptyView(0);

        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only when no items are loaded: a positive code shows the error view with retry, 0 shows
     * the no-likes placeholder. With items present the empty view is left untouched.
     */
    final void updateEmptyView(int errorCode) {
        if (messages == null || messages.isEmpty()) {
            if (errorCode > 0) {
                emptyViewHelper.showEmptyError(emptyView, errorCode);
                return;
            }

            emptyViewHelper.showEmptyRes(emptyView, R.mipmap.mo_carmer, R.string.empty_remind_yeah);
        }
    }

    /**
     * Reads unread_num, or 0 for a null result, and pushes it to PushCountManager; the flag is set
     * afterwards, so later pages and refreshes pass false.
     */
    private void updateUnreadCount(MessageYeahDataBean result) {
        unreadCount = (result == null) ? 0 : result.unread_num;

        if (!unreadNotified) {
            PushCountManager.getInstance(getActivity())
                    .setYeahCount(unreadCount, true);
        } else {
            PushCountManager.getInstance(getActivity())
                    .setYeahCount(unreadCount, false);
        }

        unreadNotified = true;
    }

    // 实时刷新消息
    public void refreshMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("page", "1");
        params.put("perpage", pageSize + "");
        String url = RequestSigner.buildSignedUrl(ApiUrls.showNoticeListUrl(), params);
        ApiRequest apiRequest = new ApiRequest<MessageYeahDataBean>(getActivity(), url, params, MessageYeahDataBean.class,
                new HttpCallback<MessageYeahDataBean>(getActivity()) {

                    @Override
                    protected void onSuccess(String url, MessageYeahDataBean result) {
                        super.onSuccess(url, result);

                        listView.setAutoLoadListener(loadMoreListener);

                        updateUnreadCount(result);

                        if (result != null && result.getList() != null) {
                            mergeNewMessages(result.getList());
                        }
                    }
                });
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest, getRequestTag());
    }

    /**
     * Walks the server list from last to first and inserts each notice at index 0, so the top of
     * the list ends up in server order. k counts notices already placed on top, which the search
     * skips. Example: messages [A,B,C] and list [D,A]: A moves to index 0 giving [A,B,C], then D
     * is not found among indices 2..1 and is inserted, giving [D,A,B,C].
     */
    private void mergeNewMessages(ArrayList<MessageYeahBean> list) {
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }

        if (messages == null) {
            messages = new ArrayList<>();
        }

        MessageYeahBean message;

        // 新消息逐条放到列表顶部, 已有的同一条先移除
        loops:
        for (int i = list.size() - 1, k = 0; i >= 0; i--, k++) {
            message = list.get(i);
            for (int j = messages.size() - 1; j >= k; j--) {
                if (messages.get(j).getNotice_id().equals(message.getNotice_id())) {
                    messages.remove(j);
                    messages.add(0, message);
                    continue loops;
                }
            }

            messages.add(0, message);
        }

        // 超出已加载页数的部分截掉
        if (messages.size() > page * pageSize) {
            listView.setNoMoreView(false);

            // No increment is needed: each removal at index i shifts the tail down, so the loop
            // stops when the size equals page * pageSize.
            for (int i = page * pageSize; i < messages.size(); ) {
                messages.remove(i);
            }
        }

        adapter.notifyDataSetChanged();
    }

    // 打开微博
    void openMessage(int pos) {
        int position = pos - listView.getHeaderViewsCount();
        YeahDetailActivity.startDetailWithNotice(messages.get(position).getTid(), messages.get(position).getNotice_id(), getActivity());

        if (markRead(messages.get(position))) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Status "1" means read. Only an unread notice lowers the count and pushes the new value, and
     * the return value tells the caller whether to redraw.
     */
    private boolean markRead(MessageYeahBean message) {
        if (!"1".equals(message.getStatus())) {
            unreadCount--;
            message.setStatus("1");
            PushCountManager.getInstance(getActivity()).setYeahCount(unreadCount, false);
            return true;
        }

        return false;
    }

    // 长按 删除评论
    void showItemMenu(final int pos) {
        final int position = pos - listView.getHeaderViewsCount();
        int index = pos - listView.getFirstVisiblePosition();
        final View itemView = listView.getChildAt(index);

        itemView.setSelected(true);

        PopupHelper.PopupCallback popupCallback = new PopupHelper.PopupCallback() {

            @Override
            public void onOptionClick(int which) {
                // The chosen option index is ignored, so any option deletes the notice.
                deleteMessage(position);
            }

            @Override
            public void onDismissed() {
                itemView.setSelected(false);
            }
        };

        PopupHelper
                .showDeletePopup("", getActivity(), itemView, popupCallback);
    }

    /**
     * Sends the delete request by tid with a plain callback whose result is not inspected. It then
     * marks the notice read, so an unread one lowers the count, and removes it from the list at
     * once.
     */
    final void deleteMessage(int position) {
        MessageYeahBean message = messages.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("tid", message.getTid());
        String url = RequestSigner.buildSignedUrl(ApiUrls.showDeleteNoticeUrl(), params);
        ApiRequest apiRequest = new ApiRequest(getActivity(), url, params, DeleteMsgBean.class, new HttpCallback(getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest, getRequestTag());

        markRead(message);

        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(XListView view) {
        // Resetting to 1 makes applyPage clear the list before adding the new page.
        page = 1;

        loadMessages();
    }

    @Override
    public void onLoadMore(XListView view) {
        // Incremented before the request; the error callbacks decrement it if the load fails.
        page++;

        loadMessages();
    }

    @Override
    public boolean isListEmpty() {
        return messages == null || messages.isEmpty();
    }

    @Override
    public void markAllRead() {
        // Only loaded notices are updated, but the unread count is set to 0 regardless.
        for (MessageYeahBean msg : messages) {
            msg.setStatus("1");
        }

        unreadCount = 0;

        PushCountManager.getInstance(getActivity()).setYeahCount(unreadCount, false);

        adapter.notifyDataSetChanged();
    }
}
