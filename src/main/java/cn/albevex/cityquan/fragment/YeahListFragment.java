/*
 * Shows one user's yeahs in pages of 15 inside an XListView. loadData sends a signed thread-list
 * request tagged with the fragment's tag, and its callback either replaces or extends yeahBeans.
 * showRows then rebuilds the adapter's rows from the whole list. Pull-to-refresh resets page to 1,
 * and load-more increments it before loading. Rows and yeahBeans stay index-aligned, which is how
 * a tapped row finds its thread id.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.albevex.cityquan.activity.WriteYeahActivity;
import cn.albevex.cityquan.activity.YeahDetailActivity;
import cn.albevex.cityquan.adapter.MineYeahAdapter;
import cn.albevex.cityquan.bean.MineYeahBean;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.bean.YeahListDataBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个用户的 Yeah（默认自己的）：按日期分组列出，自己的列表第一行是拍照入口。
 */
public class YeahListFragment extends BaseFragment implements XListView.XListViewListener {

	XListView listView;
	/**
	 * Every yeah loaded so far, in the order the pages arrived; rows is rebuilt from this list.
	 */
	ArrayList<YeahListBean> yeahBeans = new ArrayList<YeahListBean>();
	/**
	 * The adapter holds this same list instance, so showRows refills it in place instead of
	 * replacing it.
	 */
	ArrayList<MineYeahBean> rows = new ArrayList<MineYeahBean>();
	MineYeahAdapter<MineYeahBean> adapter;
	/**
	 * The page the next loadData asks for, starting at 1.
	 */
	int page = 1;
	int pageSize = 15;

	/**
	 * The logged-in user's own yeahs.
	 */
	public static YeahListFragment create() {
		return new YeahListFragment();
	}

	/**
	 * The yeahs of the user uid.
	 */
	public static YeahListFragment newInstance(String uid) {
		YeahListFragment fragment = new YeahListFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The user whose yeahs are listed: the uid argument, else the logged-in user.
	 */
	String listUid() {
		// With no arguments (the create() path) the list falls back to the logged-in user.
		String uid = getArguments() == null ? null : getArguments().getString("uid");
		return uid != null ? uid : UserSession.getInstance(getActivity()).getUid();
	}

	boolean isMine() {
		// Compares against the session uid at call time, so the camera row and click mapping
		// follow whoever is logged in then.
		return listUid().equals(UserSession.getInstance(getActivity()).getUid());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new XListView(getActivity());
		// Only the own list starts with the camera row.
		adapter = new MineYeahAdapter<MineYeahBean>(getActivity(), rows, isMine());
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On the own list row 0 after the list's own headers is the camera row.
				int index = position - listView.getHeaderViewsCount() - (isMine() ? 1 : 0);
				if (index == -1 && isMine()) {
					WriteYeahActivity.launch(getActivity());
				} else if (index >= 0 && index < yeahBeans.size()) {
					YeahDetailActivity.startDetail(yeahBeans.get(index).getTid(), getActivity());
				}
			}
		});
		// The first page is requested as soon as the view is built, so a recreated view reloads
		// from whatever page the field then holds.
		loadData();
		return listView;
	}

	/**
	 * Header double tap: back to the top.
	 */
	public void onRefresh() {
		// The list is null until onCreateView has run, and the call does nothing then.
		if (listView != null) {
			ViewUtil.scrollToTop(listView);
		}
	}

	/**
	 * Reloads from the first page, e.g. after a new yeah is published.
	 */
	@Override
	public void refresh() {
		page = 1;
		loadData();
	}

	/**
	 * On a user's page the header collapses only while the list can't scroll itself.
	 */
	@Override
	public boolean canScroll(int direction) {
		// Before the view exists this reports false, so the header treats the list as unable to
		// scroll.
		return listView != null && listView.canScrollVertically(direction);
	}

	@Override
	public void onRefresh(XListView view) {
		refresh();
	}

	@Override
	public void onLoadMore(XListView view) {
		// The page moves forward before the request goes out, so loadData sends the next page
		// number.
		page++;
		loadData();
	}

	/**
	 * The user's own yeahs: the thread list filtered by uid.
	 */
	void loadData() {
		UserSession session = UserSession.getInstance(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		// tid works as a cursor: "0" on the first page or when nothing is loaded yet, else the
		// last loaded yeah's tid. With 15 loaded and page 2, it sends the 15th yeah's tid.
		params.put("tid", page == 1 || yeahBeans.isEmpty() ? "0" : yeahBeans.get(yeahBeans.size() - 1).getTid());
		params.put("displayorder", "0");
		params.put("page", page + "");
		params.put("pre_page", pageSize + "");
		params.put("uid", listUid());
		params.put("login_uid", session.getUid());
		params.put("hash", session.getHash());
		ApiRequest<YeahListDataBean> request = new ApiRequest<YeahListDataBean>(getActivity(),
				RequestSigner.buildUrl(ApiUrls.showThreadListUrl(), params), YeahListDataBean.class,
				new HttpCallback<YeahListDataBean>(getActivity()) {
					@Override
					public void onFinish() {
						// Runs on every finish and clears both the pull-refresh and load-more
						// indicators, whichever started the request.
						listView.stopRefreshAndLoadMore();
					}

					@Override
					protected void onSuccess(String url, YeahListDataBean data) {
						super.onSuccess(url, data);
						// A null answer or list is treated as an empty page, so the no-more check
						// below still runs.
						ArrayList<YeahListBean> list = data == null || data.getList() == null ? new ArrayList<YeahListBean>() : data.getList();
						// Only a first-page answer clears the old list, so later pages append
						// after it.
						if (page == 1) {
							yeahBeans.clear();
						}
						yeahBeans.addAll(list);
						// A short page ends the list: 9 items against a page size of 15 shows the
						// no-more footer, and a full 15 leaves loading on.
						listView.setNoMoreView(list.size() < pageSize);
						showRows();
					}
				});
		RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
	}

	/**
	 * One row per yeah: its first picture, picture count and text; the day and month are shown on
	 * the first row of each day.
	 */
	void showRows() {
		// Rows are rebuilt from all of yeahBeans on each call, so appended pages keep the day
		// grouping across page boundaries.
		rows.clear();
		String lastDay = null;
		for (YeahListBean bean : yeahBeans) {
			// Neighbouring yeahs on the same calendar day share this key, and only the first of
			// each run is flagged. Three yeahs from one day followed by one from the day before
			// give true, false, false, true.
			String day = TimeUtils.formatTimeString(bean.getSend_time(), "yyyyMMdd");
			// A yeah without attachments gets a null image; otherwise its first attachment's small
			// version is used.
			String img = bean.getAttach() == null || bean.getAttach().isEmpty() ? null : bean.getAttach().get(0).getAttachment_small();
			rows.add(new MineYeahBean(img, bean.getImg_num(), bean.getMessage(), !day.equals(lastDay),
					TimeUtils.formatDay(bean.getSend_time()), TimeUtils.formatMonth(bean.getSend_time())));
			lastDay = day;
		}
		adapter.notifyDataSetChanged();
	}
}
