/*
 * Shows one kind of the user's saved items, chosen by the fragmentType argument, as a list paged
 * at 20 per page with pull refresh, load more and auto load. loadCurrentPage fetches page
 * pageNumber through MineCollectFirstPageCallback. When a CollectChangeEvent reports a new
 * collect, refreshList pulls the newest entry to the head. removeItems drops items from the list,
 * optionally posts the delete to the server, and then refills the gap through loadNextPage, which
 * requests a smaller page so that only the missing rows come back. items is the list the adapter
 * shows, and every addition goes through updateList, which skips duplicates.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MineCollectActivity;
import cn.albevex.cityquan.adapter.CollectItemAdapter;
import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.MineCollectListBean;
import cn.albevex.cityquan.bean.event.CollectChangeEvent;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.d.PopupHelper;
import cn.albevex.cityquan.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineCollectFragment extends BaseFragment implements XListView.XListViewListener {

	public static MineCollectFragment newInstance(int type, MineCollectActivity.EditStateListener listener) {

		MineCollectFragment fragment = new MineCollectFragment();
		// The listener is stored on the field, not in the arguments Bundle, and initList passes it
		// on to the adapter.
		fragment.listener = listener;

		Bundle args = new Bundle();
		args.putInt("fragmentType", type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The values 0, 1 and any other value select the endpoint, search text and empty message. Only
	 * type 0 sends prepage and dateline when loading, and tsite and fid when deleting.
	 */
	private int fragmentType;

	/**
	 * One-based page number, 20 items per page. onLoadMore and the auto-load listener raise it
	 * before loading, and the first-page callback lowers it again when that load fails.
	 */
	int pageNumber = 1;

	private CollectItemAdapter adapter;
	private ArrayList<MineCollectItemBean> items;
	XListView listView;

	private View emptyView;
	View loadingView;
	View searchBar;
	MineCollectActivity.EditStateListener listener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (null != b) {
			if (b.containsKey("fragmentType")) {
				fragmentType = b.getInt("fragmentType");

			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_list_common, container, false);
		// Registered together with the view and unregistered in onDestroyView, so
		// CollectChangeEvent only arrives while the list exists.
		EventBus.getDefault().register(this);
		initViews(view);
		initList();
		loadCurrentPage();
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView);
		emptyView = view.findViewById(R.id.view_nodata);
		loadingView = view.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		searchBar = View.inflate(getActivity(), R.layout.list_header_search_bar, null);
		((TextView) searchBar.findViewById(R.id.search_bar_text)).setText(fragmentType == 0 ? "" : fragmentType == 1 ? "" : getString(R.string.search_yeah));
		listView.addHeaderView(searchBar);
		// Stays invisible until MineCollectFirstPageCallback.onFinish shows it after a load.
		this.searchBar.setVisibility(View.INVISIBLE);
		searchBar.setOnClickListener(new SearchBarClickListener(this));
	}

	void initList() {
		items = new ArrayList<MineCollectItemBean>();
		adapter = new CollectItemAdapter<MineCollectItemBean>(getActivity(), items, fragmentType);
		adapter.setItemListener(listener);
		adapter.setItemLongClickListener(new ItemLongClickListener(this));
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// autoLoadListener is set by a field initializer, so it already has its value when
		// onCreateView runs and is not null here.
		listView.setAutoLoadListener(autoLoadListener);
		emptyViewHelper.setRetryListener(new EmptyViewReloadListener(this));
	}

	@Override
	public void scrollToTop() {

		ViewUtil.scrollToTop(listView);
	}

	/**
	 * The onEventMainThread name makes EventBus deliver on the main thread, so items and the
	 * adapter can be changed directly. Only events for this fragmentType are handled.
	 */
	public void onEventMainThread(CollectChangeEvent event) {
		if (this.fragmentType == event.mType) {
			if (!event.mCollect) {
				ArrayList<MineCollectItemBean> itemsCopy = new ArrayList<MineCollectItemBean>();

				// Only the first item with a matching tid is collected, and it is removed with
				// fromServer false, so no delete request is sent.
				for (MineCollectItemBean item : items) {
					if (item.tid.equals(event.mTid)) {
						itemsCopy.add(item);
						break;
					}
				}
				if (!itemsCopy.isEmpty()) {
					removeItems(itemsCopy, false);
				}

			} else {
				// A new collect fetches page 1 with a single item and prepends it; addItems skips
				// it if it is already listed.
				refreshList();
			}
		}
	}

	XListView.OnAutoLoadListener autoLoadListener = new AutoLoadListener(this);

	public void setEditMode(boolean isEditMode) {

		adapter.setEditing(isEditMode);
	}

	public boolean hasItems() {

		return null != items && !items.isEmpty();
	}

	public ArrayList<MineCollectItemBean> getItems() {

		return items;
	}

	boolean onItemLongClick(View view) {
		if (!(view.getTag() instanceof MineCollectItemBean)) {
			return false;
		}
		MineCollectItemBean item = (MineCollectItemBean) view.getTag();
		// The selected state highlights the row while the delete popup is open;
		// DeleteItemCallback.onDismissed clears it.
		view.setSelected(true);
		PopupHelper.showDeletePopup("", getActivity(), view, new DeleteItemCallback(this, item, view));
		return true;
	}

	public void deleteChecked() {
		// Gathers every item whose checked flag is set, deletes them all in one server request,
		// and then reports check-all as off.
		ArrayList<MineCollectItemBean> checks = new ArrayList<MineCollectItemBean>();
		for (MineCollectItemBean bean : items) {
			if (bean.checked) {
				checks.add(bean);
			}
		}
		removeItems(checks, true);
		if (listener != null) {
			listener.onCheckAllChanged(false);
		}
	}

	void removeItems(ArrayList<MineCollectItemBean> checks, boolean fromServer) {

		if (fromServer) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", UserSession.getInstance(getActivity()).getUid());
			params.put("hash", UserSession.getInstance(getActivity()).getHash());

			// The tids are joined with commas in list order, so items with tids 7 and 9 give
			// "7,9". For type 0, the site and cid values are joined in the same order.
			String s = checks.get(0).tid;
			for (int i = 1; i < checks.size(); i++) {
				s += "," + checks.get(i).tid;
			}
			params.put("tid", s);
			if (fragmentType == 0) {// 帖子收藏
				MineCollectItemBean bean = checks.get(0);
				String tsite = bean.site;
				String fid = bean.cid;
				for (int i = 1; i < checks.size(); i++) {
					MineCollectItemBean bean1 = checks.get(i);
					tsite += "," + bean1.site;
					fid += "," + bean1.cid;
				}
				params.put("tsite", tsite);
				params.put("fid", fid);
			}

			String url = RequestSigner
					.buildSignedUrl(fragmentType == 0 ? ApiUrls
							.delFavoriteThreadUrl()
							: fragmentType == 1 ? ApiUrls.deleteCollectUrl
									: ApiUrls.showDeleteCollectUrl(), params);
			ApiRequest<DeleteMsgBean> request = new ApiRequest<DeleteMsgBean>(getActivity(), url, params, DeleteMsgBean.class,
					new HttpCallback<DeleteMsgBean>(getActivity()));
			RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
		}

		for (MineCollectItemBean item : checks) {

			items.remove(item);

		}

		adapter.notifyDataSetChanged();
		// After 100 ms, loadNextPage asks only for the rows the removal freed on the pages already
		// loaded, which keeps the list filled up to pageNumber*20.
		new Handler().postDelayed(new LoadNextPageRunnable(this), 100);

	}

	// Picks a page size (a multiple of 10 when the gap does not divide the total) and returns the page number to request
	private static int computeBatchSize(int total, int loaded) {
		// total is 20*pageNumber and loaded is smaller, so step is the number of missing rows and
		// is above zero. With total 40 and loaded 35, step 5 divides 40 and the result is 8;
		// loadNextPage then asks for page 8 at 5 per page, which is rows 36 to 40.
		int step = total - loaded;
		if (total % step != 0) {
			int targetStep = 10;
			// Finds the smallest multiple of 10 that is at least the gap and divides total. With
			// total 40 and loaded 33, step 7 leads to 10, so the result is 4 and loadNextPage asks
			// for page 4 at 10 per page, which is rows 31 to 40.
			while (!(targetStep >= step && total % targetStep == 0)) {
				// Gives up once targetStep reaches total; the division below then caps the divisor
				// at total, which yields page 1.
				if (targetStep >= total) {
					break;
				}
				targetStep += 10;
			}
			step = total / (targetStep > total ? total : targetStep);
		} else {
			step = total / step;
		}
		return step;
	}

	final void loadNextPage() {

		// Loads only when no load-more is running and removals have left fewer items than the
		// loaded pages hold. Otherwise, updateList with no items just refreshes the empty view and
		// the adapter.
		if (!(listView.isLoadingMore()) && pageNumber * 20 > items.size()) {
			
			int pageSize = 20 * pageNumber;
			int batchSize = computeBatchSize(pageSize, items.size());
			// prepage is the page size that goes with batchSize, so page batchSize of prepage
			// items ends exactly at row pageSize.
			int prepage = pageSize / batchSize;
			if (UserSession.getInstance(getActivity()) != null) {
				String url = buildRequestUrl(batchSize, prepage);
				ApiRequest<MineCollectListBean> request = new ApiRequest<MineCollectListBean>(getActivity(), url,
						MineCollectListBean.class, new MineCollectPageCallback(this, getActivity(), prepage));
				RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
			}
		} else {
			updateList(null, false, false, 0);
		}

	}

	private String buildRequestUrl(int page, int prepage) {
		UserSession session = UserSession.getInstance(getActivity());
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", session.getUid());
		paramsMap.put("hash", session.getHash());
		paramsMap.put("page", String.valueOf(page));
		// Only type 0 sends the per-page count, under the key prepage.
		paramsMap.put(fragmentType == 0 ? "prepage" : "", String.valueOf(prepage));
		String url = fragmentType == 0 ? ApiUrls.favoriteThreadListUrl() : fragmentType == 1 ? ApiUrls.myCollectListUrl() : ApiUrls.showCollectListUrl();
		if (fragmentType == 0)
			paramsMap.put("dateline", page == 1 || items.isEmpty() ? "0" : items.get(items.size() - 1).dateline);
		return RequestSigner.buildUrl(url, paramsMap);
	}

	private void refreshList() {

		if (UserSession.getInstance(getActivity()) != null) {
			// Page 1 with a per-page count of 1 requests just the single newest item.
			String url = buildRequestUrl(1, 1);
			ApiRequest<MineCollectListBean> request = new ApiRequest<MineCollectListBean>(getActivity(), url, MineCollectListBean.class, new MineCollectRefreshCallback(this,
					getActivity()));
			RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
		}
	}

	final void loadCurrentPage() {
		if (UserSession.getInstance(getActivity()) != null) {
			// This request always asks for 20 per page; MineCollectFirstPageCallback clears the
			// list only when pageNumber is 1.
			String url = buildRequestUrl(pageNumber, 20);
			ApiRequest<MineCollectListBean> request = new ApiRequest<MineCollectListBean>(getActivity(), url, MineCollectListBean.class, new MineCollectFirstPageCallback(this,
					getActivity()));
			RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
		}
	}

	final void updateList(ArrayList<MineCollectItemBean> newItems, boolean refresh, boolean insertHead, int errorType) {

		// refresh empties the list before merging, so page 1 replaces everything.
		if (refresh) {
			items.clear();
		}
		addItems(newItems, insertHead);

		if (items.isEmpty()) {
			// Any errorType above 0 shows the error form instead of the type's plain empty
			// message. The value 1 comes from onError and 2 from onNetworkError in the first-page
			// callback.
			if (errorType > 0) {
				emptyViewHelper.showEmptyError(emptyView, errorType);// 服务端/网络错误
			} else {
				emptyViewHelper.showEmptyRes(emptyView, R.mipmap.mo_talk, fragmentType == 0 ? R.string.empty_post_collect : fragmentType == 1?R.string.empty_sale_collect:R.string.empty_yeah_collect);
			}

		} else {
			emptyView.setVisibility(View.GONE);

		}

		adapter.notifyDataSetChanged();
		// A full reload also resets the host's check-all state.
		if (refresh && listener != null) {
			listener.onCheckAllChanged(false);
		}
	}

	private void addItems(ArrayList<MineCollectItemBean> newItems, boolean insertHead) {

		if (newItems != null) {
			for (MineCollectItemBean bean : newItems) {
				// contains judges duplicates by the bean's equals, so an item already listed is
				// never added twice.
				if (items.contains(bean)) {
					continue;
				}
				// With insertHead, each item is inserted at index 0, so a batch [A, B] ends up as
				// B, A at the top.
				if (insertHead)
					items.add(0, bean);
				else
					items.add(bean);
			}
		}
	}

	@Override
	public void onRefresh(XListView view) {

		// Pull refresh returns to page 1, which the first-page callback treats as a full replace.
		this.pageNumber = 1;
		loadCurrentPage();
	}

	@Override
	public void onLoadMore(XListView view) {

		// If this load fails, MineCollectFirstPageCallback rolls the increment back.
		this.pageNumber++;
		loadCurrentPage();
	}
}
