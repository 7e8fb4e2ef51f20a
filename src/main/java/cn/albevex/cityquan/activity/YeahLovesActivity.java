/*
 * Shows a paged list of users who liked one post, whose tid arrives as an intent extra. onCreate
 * binds the views, prepares an empty list and adapter, then requests page 1. Pull-to-refresh
 * resets page to 1 and load-more raises it, and both then call loadData. showList converts each
 * reply's beans into search-fan rows, appends them or replaces the list on page 1, and decides the
 * empty or error view.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MineSearchFanAdapter;
import cn.albevex.cityquan.bean.MineSearchFanBean;
import cn.albevex.cityquan.bean.YeahPraiseBean;
import cn.albevex.cityquan.bean.YeahPraiseListBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说好页面
 */
public class YeahLovesActivity extends SwipeActivity implements XListView.XListViewListener, Refreshable {

	XListView listView;
	/**
	 * page is 1-based; pageSize is sent as pre_page and is also the no-more threshold in showList.
	 */
	int page = 1, pageSize = 20;
	private MineSearchFanAdapter adapter;
	private View emptyView;
	private ArrayList<MineSearchFanBean> dataList;
	View loadingView;
	XListView.OnAutoLoadListener autoLoadListener = new LoadMoreListener(this);

	public static void start(Context context, String tid) {
		Intent intent = new Intent(context, YeahLovesActivity.class);
		intent.putExtra("tid", tid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yeah_loves);
		findViewById(R.id.iv_back).setOnClickListener(new YeahLovesBackClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText(R.string.yeah_loves_activity);
		listView = (XListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.view_nodata);
		loadingView = findViewById(R.id.loading);
		// A double tap on the header calls refresh, which scrolls to the top.
		ViewUtil.setDoubleClickAction(findViewById(R.id.head_layout), this);
		initList();
		loadData();
	}

	@Override
	public void refresh() {
		ViewUtil.scrollToTop(listView);
	}

	/**
	 * Resets to page 1 with a fresh, empty data list and a new adapter over it; the retry listener
	 * is set on the shared empty-view helper.
	 */
	void initList() {
		page = 1;
		dataList = new ArrayList<>();
		adapter = new MineSearchFanAdapter<>(this, dataList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadListener(autoLoadListener);
		emptyViewHelper.setRetryListener(new YeahLovesLoadCallback(this));
	}

	final void loadData() {
		// Hides any earlier empty or error view while the new request runs.
		emptyView.setVisibility(View.INVISIBLE);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("page", "" + page);
		paramMap.put("pre_page", "" + pageSize);
		paramMap.put("tid", getIntent().getStringExtra("tid"));
		paramMap.put("uid", UserSession.getInstance(this).getUid());
		ApiRequest mRequest = new ApiRequest<YeahPraiseListBean>(this, RequestSigner.buildUrl(ApiUrls.showPraiseListUrl(), paramMap),
				YeahPraiseListBean.class, new YeahListCallback(this, this));
		// The request is queued under the activity's request tag, and the reply goes to a
		// YeahListCallback built with this activity.
		RequestManager.getInstance(this).addToRequestQueue(mRequest, getRequestTag());
	}

	/**
	 * A null list means the request failed; the data stay unchanged, a failed later page is
	 * rolled back, and only the empty or error view is decided.
	 */
	void showList(ArrayList<YeahPraiseBean> list, int errorCode) {
		if (list != null) {
			if (page == 1) {
				dataList.clear();
			}
			for (YeahPraiseBean bean : list) {
				dataList.add(bean.toSearchFanBean());
			}
			// With pageSize 20, a page of 20 keeps loading on, while a page of 7 turns on the
			// no-more view.
			listView.setNoMoreView(list.size() < pageSize);
			// A later page that comes back empty changes nothing, so the adapter is not notified.
			if (page == 1 || !list.isEmpty()) {
				adapter.notifyDataSetChanged();
			}
		} else if (errorCode > 0 && page > 1) {
			// The failed page is asked for again on the next load.
			page--;
		}
		if (dataList.isEmpty()) {
			if (errorCode > 0) {
				emptyViewHelper.showEmptyError(emptyView, errorCode);
			} else {
				emptyViewHelper.showEmptyRes(emptyView, R.mipmap.mo_people,
						R.string.empty_yeah_loves);
			}
		}
	}

	@Override
	public void onRefresh(XListView view) {
		// Going back to page 1 makes the next showList clear the old rows.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore(XListView view) {
		// page is raised before the request and rolled back in showList if it fails.
		page++;
		loadData();
	}
}
