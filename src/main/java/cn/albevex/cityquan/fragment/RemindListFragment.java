/*
 * Shows the user's paged reminder notices and keeps an unread count in step with PushCountManager.
 * loadReminds fetches a page, and RemindListCallback passes it to updateUnread and appendPage.
 * reloadFirstPage fetches page 1 and merges it into the held list through mergeReminds. A tap
 * marks a reminder read and opens a sale or post detail. A long press shows a delete popup whose
 * callback calls deleteReminder. RemindListFragmentWrapper binds the views before startLoading
 * runs.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.activity.SaleDetailActivity;
import cn.albevex.cityquan.adapter.MineRemindAdapter;
import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.bean.RemindBean;
import cn.albevex.cityquan.bean.RemindDataBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.d.PopupHelper;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemindListFragment extends BaseFragment2 implements XListView.XListViewListener {

    /**
     * Starts at 1; load-more and auto-load increment it, and refresh resets it.
     */
    int page = 1;
    /**
     * Page size, also used as the trim unit in mergeReminds.
     */
    int perPage = 20;

    View view_nodata;
    View loading;
    XListView listView;

    MineRemindAdapter<RemindBean> adapter;
    ArrayList<RemindBean> reminds;

    XListView.OnAutoLoadListener autoLoadListener = new ReminderLoadMoreListener(this);

    public static RemindListFragment newInstance() {
        return new RemindListFragmentWrapper();
    }


    void startLoading() {
        initList();
        loading.setVisibility(View.VISIBLE);
        // Reset so that the first response's updateUnread passes true to setTipCount.
        noticeHandled = false;
        loadReminds();
    }

    @Override
    public void scrollToTop() {
        ViewUtil.scrollToTop(listView);
    }

    void initList() {
        reminds = new ArrayList<>();
        adapter = new MineRemindAdapter<>(getActivity(), reminds);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAutoLoadListener(autoLoadListener);

        emptyViewHelper.setRetryListener(new ReminderLoadCallback(this));
    }

    void onReminderClick(int position) {
        // Removes the header rows from the adapter position before indexing reminds.
        position -= listView.getHeaderViewsCount();
        final RemindBean bean = reminds.get(position);
        // Redraws only when the reminder actually changed from unread to read.
        if (markRead(bean)) {
            adapter.notifyDataSetChanged();
        }
        // Type "2" opens the sale detail; any other type, including null, opens the post detail.
        if ("2".equals(bean.type)) {
            SaleDetailActivity.startWithPush(getActivity(), bean.getTid(), bean.getPid(), bean.noticeid);
        } else {
            PostDetailActivity.startWithNotice(getActivity(), bean.getTid(), bean.getSite(), bean.getPid(), bean.noticeid);
        }
    }

    void showPopup(int position) {
        // index is the data position used for deletion, and inverse is the visible child index of
        // the row. For example, position 7 with one header and first visible position 5 gives
        // index 6 and child 2.
        int index = position - listView.getHeaderViewsCount();
        int inverse = position - listView.getFirstVisiblePosition();
        final View target = listView.getChildAt(inverse);
        target.setSelected(true);
        PopupHelper.showDeletePopup("", getActivity(), target,
                new PopupCallback(this, index, target));
    }

    /**
     * position is already header-adjusted by showPopup.
     */
    final void deleteReminder(int position) {
        RemindBean bean = reminds.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("noticeid", bean.noticeid);
        // The URL is signed over uid, hash and noticeid, and the same map is also handed to the
        // request.
        String url = RequestSigner.buildSignedUrl(ApiUrls.delUserNoticeUrl(), params);
        ApiRequest<DeleteMsgBean> request = new ApiRequest<>(getActivity(), url, params,
                DeleteMsgBean.class, new HttpCallback<DeleteMsgBean>(getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
        // Deleting an unread reminder also lowers the unread count.
        markRead(bean);
        reminds.remove(position);
        adapter.notifyDataSetChanged();
    }

    private boolean markRead(RemindBean bean) {
        boolean refresh = false;
        // Any isnew other than "0", including null, counts as unread. Marking it read decrements
        // unreadCount and pushes the new count with false.
        if (!"0".equals(bean.getIsnew())) {
            unreadCount--;
            bean.setIsnew("0");
            PushCountManager.getInstance(getActivity()).setTipCount(unreadCount, false);
            refresh = true;
        }
        return refresh;
    }

    final void loadReminds() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("page", page + "");
        params.put("perpage", perPage + "");
        // Later pages are anchored on the dateline of the last held reminder; page 1 sends "0".
        params.put("dateline", page == 1 ? "0" : reminds.get(reminds.size() - 1)
                .getDateline());
        String url = RequestSigner.buildSignedUrl(ApiUrls.userNotiListUrl(), params);
        ApiRequest<RemindDataBean> request = new ApiRequest<RemindDataBean>(getActivity(), url, params,
                RemindDataBean.class, new RemindListCallback(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }


    void appendPage(RemindDataBean bean) {
        // A null or empty result on a later page keeps the list and shows the no-more toast. On
        // page 1 the list is cleared first and the empty view shows if nothing arrived.
        if ((bean == null || bean.getList().size() == 0) && page != 1)
            ToastUtil.showToastResource(R.string.no_more);
        else {
            if (page == 1) {
                reminds.clear();
            }

            if (bean != null && bean.getList() != null) {
                reminds.addAll(bean.getList());
            }

            showEmptyView(0);
            adapter.notifyDataSetChanged();
        }
    }

    final void showEmptyView(int emptyType) {
        // Acts only while no reminder is held. Types 1 and 2 show the error view; 0 shows the
        // no-reminders image.
        if (reminds == null || reminds.isEmpty()) {
            if (emptyType > 0) {
                emptyViewHelper.showEmptyError(view_nodata, emptyType);
            } else {
                emptyViewHelper.showEmptyRes(view_nodata, R.mipmap.mo_talk, R.string.empty_remind_post);
            }
        }
    }

    /**
     * Unread total from the last server response, adjusted locally as items are read or deleted.
     */
    int unreadCount = 0;
    /**
     * False until the first count update after startLoading.
     */
    boolean noticeHandled = false;

    void updateUnread(RemindDataBean result) {
        // 刷新成功
        unreadCount = result == null ? 0 : result.newnotice;
        // The second argument is true only for the first update after startLoading.
        PushCountManager.getInstance(getActivity()).setTipCount(unreadCount, !noticeHandled);
        noticeHandled = true;
    }

    /**
     * 重新加载第一页数据
     */
    public void reloadFirstPage() {
        // Always asks for page 1 with dateline 0, whatever the current page. Its callback merges
        // the results rather than replacing the list.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("page", "1");
        params.put("perpage", perPage + "");
        params.put("dateline", "0");
        String url = RequestSigner.buildSignedUrl(ApiUrls.userNotiListUrl(), params);
        ApiRequest<RemindDataBean> request = new ApiRequest<RemindDataBean>(getActivity(), url, params,
                RemindDataBean.class, new RemindPageCallback(this, getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }

    void mergeReminds(ArrayList<RemindBean> list) {
        // Any new entry hides the empty view.
        if (list.size() > 0) {
            view_nodata.setVisibility(View.GONE);
        }

        if (reminds == null)
            reminds = new ArrayList<>();
        int listSize = list.size();
        // 从后往前逐条插到开头，刚插入的条目不参与查重
        int inserted = 0;
        // The new list is walked backwards and each entry is inserted at index 0, so its order is
        // kept at the top. inserted keeps entries placed in this pass out of the duplicate scan.
        // For example, held [A,B] and new [C,A] give [C,A,B]: A replaces the old A, then C goes in
        // front.
        for (int i = listSize - 1; i >= 0; i--) {
            RemindBean remindBean = list.get(i);
            boolean post = true;
            for (int j = reminds.size() - 1; j >= inserted; j--) {
                // Entries match by tid, so a reminder for the same thread replaces the older one.
                if (reminds.get(j).getTid().equals(remindBean.getTid())) {
                    reminds.remove(j);
                    reminds.add(0, remindBean);
                    post = false;
                    break;
                }
            }
            if (post) {
                reminds.add(0, remindBean); // 加在开头
            }
            inserted++;
        }
        // Trims the merged list back to page * perPage and clears the no-more state. For example,
        // page 1 with perPage 20 and 23 entries drops the last 3.
        if (reminds.size() > page * perPage) {
            listView.setNoMoreView(false);
            int limit = page * perPage;
            while (limit < reminds.size()) {
                reminds.remove(limit);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(XListView xListView) {
        // Clears the no-more state before fetching page 1 again.
        xListView.setNoMoreView(false);
        page = 1;
        loadReminds();
    }

    @Override
    public void onLoadMore(XListView xListView) {
        page++;
        loadReminds();
    }

    @Override
    public boolean isListEmpty() {
        return reminds == null || reminds.isEmpty();
    }

    @Override
    public void markAllRead() {
        // Clears every flag locally and sets the count to zero; no request is sent from here.
        for (RemindBean bean : reminds) {
            bean.setIsnew("0");
        }
        unreadCount = 0;
        PushCountManager.getInstance(getActivity()).setTipCount(unreadCount,
                false);
        adapter.notifyDataSetChanged();
    }
}
