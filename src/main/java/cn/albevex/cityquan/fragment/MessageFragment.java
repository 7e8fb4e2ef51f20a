/*
 * Shows a conversation list with paging, pull-to-refresh, polling, read tracking and deletion, all
 * working on the shared messages list and messageAdapter. Page loads go through loadMessages and
 * MessageResponseCallback, which replace the list on page 1 and append on later pages.
 * pollMessages fetches page 1 again through MessagePollCallback and merges it into the front
 * instead. unreadCount is set from each response's total and lowered as items are read or deleted,
 * and each change is passed to PushCountManager. startLoading needs listView, loadingView and
 * noDataView already bound.
 */
package cn.albevex.cityquan.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MessageDetailActivity_;
import cn.albevex.cityquan.adapter.MineMessageAdapter;
import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.bean.MessageBean;
import cn.albevex.cityquan.bean.MessageData;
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

public class MessageFragment extends BaseFragment2 implements XListView.XListViewListener {
	int fragmentType;

	XListView listView;

	View loadingView;

    View noDataView;

	ArrayList<MessageBean> messages;
	MineMessageAdapter<MessageBean> messageAdapter;
	/**
	 * 1-based page of the latest load; load-more increments it before the request, and the failure
	 * callbacks decrement it again when it is above 1.
	 */
	int page = 1;
	/**
	 * Sent as perpage. A response with fewer items ends paging, and mergeMessages keeps at most
	 * page * perPage items.
	 */
	int perPage = 20;
	/**
	 * Set from the last response's total, lowered by markRead and zeroed by markAllRead.
	 */
	int unreadCount = 0;
	/** Flag set when first load has populated badge count. */
	boolean countReported = false;

    /**
     * Use this rather than the constructor: it builds the annotated subclass with fragmentType in
     * its arguments, so views get bound.
     */
    public static MessageFragment newInstance(int fragmentType) {
        return AnnotatedMessageFragment.builder().fragmentType(fragmentType).build();
    }

	/**
	 * setupList installs a fresh list and adapter before the request whose callbacks fill them,
	 * and countReported is reset so the first response reports its count with true.
	 */
	void startLoading() {
		setupList();
		loadingView.setVisibility(View.VISIBLE);
		countReported = false;
		loadMessages();
	}

	@Override
	public void scrollToTop() {
		ViewUtil.scrollToTop(listView);
	}

	/**
	 * Shared instance that success callbacks put back on the list and
	 * MessageResponseCallback.onFinish removes.
	 */
	XListView.OnAutoLoadListener autoLoadListener = new MessageAutoLoadListener(this);
	/**
	 * Replaces messages and the adapter, so earlier items are dropped; page is left unchanged.
	 */
	void setupList() {
		messages = new ArrayList<MessageBean>();
		messageAdapter = new MineMessageAdapter<MessageBean>(getActivity(), messages);
		listView.setAdapter(messageAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAutoLoadListener(autoLoadListener);
		emptyViewHelper.setRetryListener(new MessageLoadingCallback(this));
	}

    /**
     * Requests the current page. The same params map is signed into the URL by
     * RequestSigner.buildSignedUrl and also passed to ApiRequest, and the request is tagged with
     * getRequestTag.
     */
    void loadMessages(){
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance(getActivity()).getUid());
        params.put("hash", UserSession.getInstance(getActivity()).getHash());
        params.put("page", page + "");
        params.put("perpage", perPage + "");
        String url = RequestSigner.buildSignedUrl(ApiUrls.pmsListUrl(), params);
        ApiRequest<MessageData> request = new ApiRequest<>(getActivity(), url,
                params, MessageData.class, new MessageResponseCallback(this,
                getActivity()));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
    }

	/**
	 * On a later page, an absent or empty result only shows the no_more toast and leaves the list
	 * as it is. On page 1, the list is cleared first, so an empty result ends in the empty
	 * placeholder.
	 */
	void updateMessages(MessageData messageData) {
        if ((messageData == null || messageData.getList().size() == 0) && page != 1) {
            ToastUtil.showToastResource(R.string.no_more);
        } else {
            if (page == 1) {
                messages.clear();
            }
            if (messageData != null && messageData.getList() != null) {
                messages.addAll(messageData.getList());
            }
            updateEmptyView(0);
            messageAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Acts only while the list is empty: type 0 shows the empty-inbox icon and text, and types 1
	 * and 2 from the error callbacks show the error form. A non-empty list leaves noDataView
	 * untouched.
	 */
	final void updateEmptyView(int type) {
        if (messages == null || messages.isEmpty()) {
            if (type > 0) {
                emptyViewHelper.showEmptyError(noDataView, type);
            } else {
                emptyViewHelper.showEmptyText(noDataView, R.mipmap.mo_mail, "暂无私信,先看看有什么新鲜事吧");
            }
        }
	}

	void applyUnreadCount(MessageData data) {
		// A null response counts as zero unread. The second argument is true only for the first
		// report after startLoading, since countReported is set here.
		unreadCount = data == null ? 0 : data.total;
		PushCountManager.getInstance(getActivity()).setMsgCount(unreadCount, !countReported);
		countReported = true;
	}

	/**
	 * Fetches page 1 again without changing page and gives it to MessagePollCallback, which merges
	 * into the current list instead of replacing it.
	 */
	public void pollMessages() {
		Map<String, String> params = new HashMap<>();
		params.put("uid", UserSession.getInstance(getActivity()).getUid());
		params.put("hash", UserSession.getInstance(getActivity()).getHash());
		params.put("page", "1");
		params.put("perpage", perPage + "");
		String url = RequestSigner.buildSignedUrl(ApiUrls.pmsListUrl(), params);
		ApiRequest<MessageData> request = new ApiRequest<>(getActivity(), url, params, MessageData.class,
				new MessagePollCallback(this, getActivity()));
		RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
	}

	void mergeMessages(ArrayList<MessageBean> incoming) {
		if (incoming.size() > 0) {
			noDataView.setVisibility(View.GONE);
		}
		if (messages == null) {
			messages = new ArrayList<MessageBean>();
		}
		// Move known conversations to the top and put new ones in front.
		int offset = 0;
		// Each incoming item is walked from last to first and inserted at index 0, so incoming
		// keeps its order at the top, and offset skips the slots already filled. Example: messages
		// [X, A, Y] and incoming [A, B]. B is not found, giving [B, X, A, Y]. A is then found at
		// index 2, with index 0 skipped, and moved to the front, giving [A, B, X, Y]. Items are
		// matched by getPlid.
		for (int i = incoming.size() - 1; i >= 0; --i) {
			MessageBean msg = incoming.get(i);
			boolean isNew = true;
			for (int j = messages.size() - 1; j >= offset; --j) {
				if (messages.get(j).getPlid().equals(msg.getPlid())) {
					isNew = false;
					messages.remove(j);
					messages.add(0, msg);
					break;
				}
			}
			if (isNew) {
				messages.add(0, msg);
			}
			++offset;
		}
		// Keep only as many items as the loaded pages hold.
		if (messages.size() > page * perPage) {
			// With page 1 and perPage 20, a merge that grows the list to 22 removes indices 20 and
			// 21, and the no-more state is cleared.
			listView.setNoMoreView(false);
			// Removing at the same index shifts the next item into it, so i is not advanced.
			for (int i = page * perPage; i < messages.size();) {
				messages.remove(i);
			}
		}
		messageAdapter.notifyDataSetChanged();

	}

	/**
	 * position counts list headers and is turned into a list index: with one header, position 3
	 * opens messages[2]. Positions past the end are ignored.
	 */
	void openMessage(int position) {
        int index = position - listView.getHeaderViewsCount();
        if (index < messages.size()) {
            // Marked read before the detail screen opens, so the badge count drops at once;
            // notifyDataSetChanged then redraws the row without its unread state.
            markRead(index);
			MessageBean message = messages.get(index);
			Intent intent = new Intent(getActivity(),
					MessageDetailActivity_.class);
			intent.putExtra("pmtype", message.getPmtype());
			intent.putExtra("author", message.getTousername());
			intent.putExtra("touid", message.getTouid());
			intent.putExtra("plid", message.getPlid());
			intent.putExtra("authorid", message.getAuthorid());
			startActivity(intent);
			messageAdapter.notifyDataSetChanged();
		}

	}

	private void markRead(int i) {
		MessageBean msg = messages.get(i);
		if (msg.newnum > 0 || "1".equals(msg.getNewpm())) {
			// An item counts for its newnum if that is positive, otherwise for 1. With unreadCount
			// 10, newnum 3 leaves 7, and newnum 0 with newpm "1" leaves 9.
			unreadCount -= msg.newnum > 0 ? msg.newnum : 1;
			msg.setNewpm("0");
			msg.newnum = 0;
			PushCountManager.getInstance(getActivity()).setMsgCount(unreadCount, false);
		}
	}

    void showDeletePopup(int position) {
		// i indexes messages, while localIndex indexes the on-screen children, which start at the
		// first visible position.
		int i = position - listView.getHeaderViewsCount();
		int localIndex = position - listView.getFirstVisiblePosition();
		View v = listView.getChildAt(localIndex);
		// The row stays highlighted until MessageDeleteDialogCallback.onDismissed clears it.
		v.setSelected(true);
		PopupHelper.PopupCallback cbk = new MessageDeleteDialogCallback(this, i, v);
		PopupHelper.showDeletePopup("", getActivity(), v, cbk);
	}

	/**
	 * Delete message at index.
	 * 
	 * @param i
	 *            Index of item to delete.
	 */
	final void deleteMessage(int i) {
		// The delete request uses a plain HttpCallback, and the item is removed locally straight
		// away without waiting for the result.
		MessageBean msgBean = messages.get(i);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getInstance(getActivity()).getUid());
		params.put("hash", UserSession.getInstance(getActivity()).getHash());
		params.put("pmtype", msgBean.getPmtype());
		params.put("plid", msgBean.getPlid());
		String url = RequestSigner.buildSignedUrl(ApiUrls.pmsDeleteUrl(), params);
		ApiRequest<DeleteMsgBean> request = new ApiRequest<DeleteMsgBean>(getActivity(), url, params, DeleteMsgBean.class, new HttpCallback<DeleteMsgBean>(getActivity()));
		RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());

		// markRead must come before remove so it still reads this item and subtracts its unread
		// count.
		markRead(i);
		messages.remove(i);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(XListView listView) {
		// Clears the no-more footer; page 1 then makes updateMessages replace the list.
		this.listView.setNoMoreView(false);
		page = 1;
		loadMessages();
	}

	@Override
	public void onLoadMore(XListView listView) {
		// If this page fails, the response callback steps page back.
		page++;
		loadMessages();
	}

	@Override
	public boolean isListEmpty() {
		return messages == null || messages.isEmpty();
	}

	@Override
	public void markAllRead() {
		// Clears every item's unread markers locally and zeroes the badge; no request is sent
		// here.
		for (MessageBean msg : messages) {
			msg.setNewpm("0");
			msg.newnum = 0;
		}
		unreadCount = 0;
		PushCountManager.getInstance(getActivity()).setMsgCount(unreadCount, false);
		messageAdapter.notifyDataSetChanged();
	}
}
