package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.HomeFollowBean;
import cn.albevex.cityquan.bean.HomeFollowListBean;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class FollowListCallback extends HttpCallback<HomeFollowListBean> {
	final String pageId;
	final boolean refresh;
	final CircleFollowFragment fragment;
	final int loadMode;

	FollowListCallback(CircleFollowFragment fragment, Context context, boolean refresh, String pageId, int loadMode) {
		super(context);
		this.fragment = fragment;
		this.refresh = refresh;
		this.pageId = pageId;
		this.loadMode = loadMode;
	}

	@Override
	public void onFinish() {
		fragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void onSuccess(String code, HomeFollowListBean bean) {
		super.onSuccess(code, bean);
		if (bean != null) {
			if (refresh) {
				if (!"0".equals(pageId)) {
					String fids = FollowCircleStore.getLoginFollowFids(fragment.getActivity());
					fids = FollowCircleStore.joinFids(pageId, fids);
					FollowCircleStore.setLoginFollowFids(fragment.getActivity(), fids);
				}
				FollowCircleStore.setLogoutFollowFids(fragment.getActivity(), "");
			}
			if (fragment.needsRefresh || fragment.circleAdded) {
				fragment.needsRefresh = false;
				fragment.circleAdded = false;
				EventBusHelper.postEvent31();
			}

			if (fragment.currentPage == 1)
				fragment.posts.clear();

			if (fragment.headerView != null) {
				fragment.listView.removeHeaderView(fragment.headerView);
				fragment.headerView = null;
				fragment.wrapLayout = null;
				fragment.circleFlowLayout = null;
				fragment.addCircleButton = null;
			}
			List<HomeFollowBean> beans = bean.getThread();
			if (beans == null || beans.isEmpty()) {
				// no posts yet: show recommended circles in the header instead
				List<CircleBean> circleBeans = bean.getRecommend();
				if (StringUtils.hasItems(circleBeans)) {
					fragment.initHeader();
					fragment.circles.clear();
					fragment.circles.addAll(circleBeans);
					fragment.buildCircleChips();
				}
				fragment.listView.setNoMoreView(true);
			} else {
				List<HomePageBean> pageBeans = new ArrayList<HomePageBean>();
				for (HomeFollowBean followBean : beans) {
					HomePageBean pageBean = new HomePageBean();
					pageBean.saveFromBean(followBean);
					pageBeans.add(pageBean);
				}
				fragment.posts.addAll(pageBeans);
				fragment.currentPage++;
				fragment.listView.setPullLoadEnable(true);
			}
			if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
		}
		if (loadMode == 0)
			fragment.listView.stopRefresh();
		else
			fragment.listView.stopLoadMore();
		
		if (fragment.circles.size()!= 0 && fragment.posts.size() ==0) {
			fragment.listView.setPullLoadEnable(false);
			fragment.listView.setPullRefreshEnable(false);
		}
	}

	@Override
	protected void onError(String code, Result.ErrorMsg error) {
		if (fragment.posts.size() == 0)
			fragment.errorView.setVisibility(View.VISIBLE);
		fragment.listView.stopRefreshAndLoadMore();
		super.onError(code, error);
	}

	@Override
	protected void onNetworkError(int statusCode, String url) {
		if (fragment.posts.size() == 0)
			fragment.errorView.setVisibility(View.VISIBLE);
		fragment.listView.stopRefreshAndLoadMore();
		super.onNetworkError(statusCode, url);
	}
}
