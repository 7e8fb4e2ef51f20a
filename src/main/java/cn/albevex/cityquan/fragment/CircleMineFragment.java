/*
 * Shows a list that mixes the user's followed circles with recommended ones, loaded from the
 * recommend-forum endpoint on first setup, on pull, and on resume or visibility change once an
 * ItemTag event with index 10 has flagged it stale. Both lists are created in onCreate and handed
 * to MixedCircleListAdapter. setupAndLoad must run after listView is bound: it wires the footer,
 * listeners and adapter, and loads only while both lists are empty. Load, follow and delete
 * requests go through RequestManager under this fragment's request tag, and separate callback
 * classes handle the results.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CircleAllActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.SearchActivity;
import cn.albevex.cityquan.adapter.MixedCircleListAdapter;
import cn.albevex.cityquan.adapteritem.CircleListItemView;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CircleMineBean;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.data.GuideStore;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.popup.BasePopupWindow;
import cn.albevex.cityquan.popup.MovedPopup;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleMineFragment extends BaseFragment implements CircleListItemView.FollowClickListener, XListView.XListViewListener {

	XListView listView;
	View emptyView;
	View bottomView;
	RelativeLayout tipLayout;
	TextView tipText;
	MixedCircleListAdapter adapter;
	List<CircleBean> followedCircles;
	List<CircleBean> recommendedCircles;
	LoadingDialog loadingDialog;
	private UserSession userSession;
	/**
	 * Set by an ItemTag event with index 10. While it is true, onResume and setUserVisibleHint
	 * start a reload.
	 */
	public boolean needsRefresh = false;
	RefreshResultPopup autoRefresher = null;
	BasePopupWindow popup;
	boolean popupEnabled = true;

	public static CircleMineFragment newInstance() {
		// The declared return type requires CircleMineFragment2 to be a subclass of this class,
		// and callers always get that subclass.
		return new CircleMineFragment2();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so ItemTag events arrive for the
		// fragment's whole life, even while it has no view.
		EventBus.getDefault().register(this);
		loadingDialog = new LoadingDialog(getActivity());
		followedCircles = new ArrayList<CircleBean>();
		recommendedCircles = new ArrayList<CircleBean>();
		userSession = UserSession.getInstance(getActivity());
		adapter = new MixedCircleListAdapter(this, followedCircles, recommendedCircles);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (autoRefresher != null)
			autoRefresher.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void scrollToTop() {

		ViewUtil.scrollToTop(listView);
	}

	/**
	 * EventBus delivers ItemTag posts here because of the onEvent method name. Only index 10 is
	 * handled, and it only marks the list stale instead of loading at once.
	 */
	public void onEvent(ItemTag item) {
		switch (item.index) {
		case 10:// 刷新我关注的圈子
			needsRefresh = true;
			break;
		}
	}

	private void refreshIfNeeded() {
		if (needsRefresh) {
			// Puts the list into its refreshing state before the reload request is queued.
			listView.startRefresh();
			loadMineCircles();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean isLogin = UserSession.getInstance(getActivity()).hasUid();
		// The long tip shows only to logged-out users, and only until openLogin has stored "1" as
		// the login-tip flag.
		if (!isLogin && !"1".equals(GuideStore.getLoginTip(getActivity()))) {
			tipLayout.setVisibility(View.VISIBLE);
			tipText.setText(getString(R.string.circle_mine_long_tip));
		} else {
			tipLayout.setVisibility(View.GONE);
		}
		refreshIfNeeded();
	}

	public void openLogin() {
		Intent i = new Intent(getActivity(), LoginActivity_.class);
		startActivity(i);
		// Storing "1" hides the tip on later resumes, even if the user leaves the login screen
		// without logging in.
		GuideStore.setLoginTip(getActivity(), "1");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisibleToUser is not checked, so a pending reload starts whether the page is being
		// shown or hidden.
		refreshIfNeeded();
	}

	public void setupAndLoad() {
		setupListView();
		// Skips the network call when either list already has entries.
		loadIfEmpty();

		// getView is null until onCreateView has returned; in that case the header action listener
		// is not set.
		if (null != getView()) {
			View view = getView().findViewById(R.id.root_group);
			adapter.setActionListener(new HeaderClickListener(this, view));
		}
	}

	public static BasePopupWindow createMovedPopup(Context context, View root, View anchor, int type) {
		MovedPopup popup = null;
		// The popup is built and shown only while the yeah_moved_popup_on setting is true (it
		// defaults to true). Otherwise null is returned, so callers must check for null.
		if (PrivateSettings.getInstance(context).getBoolean("yeah_moved_popup_on", true)) {
			popup = new MovedPopup(context, type);
			popup.showWithAnchor(anchor, root);
			final PrivateSettings settings = PrivateSettings.getInstance(context);
			popup.setOnDismissListener(new PopupDismissListener2(settings));
		}
		return popup;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the field after the dismiss stops a later onStop from dismissing the same
		// window again.
		if (null != popup && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
	}

	public void openSearch() {
		EventTracker.onEvent(getActivity(), "");
		SearchActivity.start(getActivity());
	}

	public void openAllCircles() {
		EventTracker.onEvent(getActivity(), "");
		Intent intent = new Intent(getActivity(), CircleAllActivity_.class);
		startActivity(intent);
	}

	private void setupListView() {
		View getMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_circle_list_mine, null);
		((Button) getMoreView.findViewById(R.id.btnGetMoreCircle)).setOnClickListener(new ReadMoreClickListener(
				this));
		// The footer carries the get-more button handled by ReadMoreClickListener. Pull-to-load
		// paging is switched off below, which is why onLoadMore does nothing.
		listView.addFooterView(getMoreView);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemLongClickListener(new CircleLongClickListener(this));
		listView.setOnItemClickListener(new CircleItemClickListener2(this));
		
		listView.setRefreshListener(new SearchTextListener(this));
	}

	private void loadIfEmpty() {
		if (followedCircles.size() == 0 && recommendedCircles.size() == 0) {
			loadMineCircles();
		}
	}

	public void hideTipAndRefresh() {
		bottomView.setVisibility(View.GONE);
		loadMineCircles();
	}

	@Override
	public void onRefresh(XListView view) {
		loadMineCircles();
	}

	@Override
	public void onLoadMore(XListView view) {
		// Not used.
	}

	@Override
	public void onFollowClick(CircleBean circle) {
		// Acts only when BannerJumper.requireLogin returns false. The circle must be found in the
		// recommended list by equals; otherwise the click does nothing.
		if (!BannerJumper.requireLogin(getActivity())) {
			int pos = recommendedCircles.indexOf(circle);
			if (pos >= 0) {
				removeCircle(recommendedCircles.get(pos));
			}
		}
	}

	private void loadMineCircles() {
		// The empty view shows only while neither list has entries, so reloading a filled list
		// keeps the old rows on screen.
		emptyView.setVisibility(
				(followedCircles.size() == 0 && recommendedCircles.size() == 0 ? View.VISIBLE : View.GONE));
		boolean loggedIn = userSession.hasUid();
		// The fid value depends on login state. The same loggedIn flag and fid string go to
		// CircleMineCallback along with the response.
		String contentCode = FollowCircleStore.getFollowFids(getActivity(), loggedIn);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userSession.getUid());
		params.put("hash", userSession.getHash());
		params.put("fid", contentCode);
		// Unlike the follow and delete calls, this request uses buildUrl rather than
		// buildSignedUrl and sends no request body.
		String url = RequestSigner.buildUrl(ApiUrls.recommendForumUrl(), params);
		ApiRequest<CircleMineBean> request = new ApiRequest<CircleMineBean>(getActivity(), url, CircleMineBean.class,
				new CircleMineCallback(this, getActivity(), loggedIn, contentCode));
		RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
	}

	private void removeCircle(final CircleBean circle) {
		// Sends the circle's fid to the add-forum endpoint. The params are both signed into the
		// URL and passed as the request body, and FollowCallback receives the circle.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userSession.getUid());
		params.put("hash", userSession.getHash());
		params.put("fid", circle.getFid());
		String url = RequestSigner.buildSignedUrl(ApiUrls.addForumUrl(), params);
		ApiRequest<BaseBean> request = new ApiRequest<BaseBean>(getActivity(), url, params, BaseBean.class,
				new FollowCallback(this, getActivity(), circle));
		RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
	}

	/**
	 * Has the same request shape as removeCircle but calls the delete-forum endpoint, with
	 * UnfollowCallback handling the reply. It is package-private so other classes in this package
	 * can call it.
	 */
	final void blockCircle(final CircleBean circle) {
		loadingDialog.show();
		loadingDialog.setMessage("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userSession.getUid());
		params.put("hash", userSession.getHash());
		params.put("fid", circle.getFid());
		String url = RequestSigner.buildSignedUrl(ApiUrls.deleteForumUrl(), params);
		ApiRequest<BaseBean> request = new ApiRequest<BaseBean>(getActivity(), url, params, BaseBean.class,
				new UnfollowCallback(this, getActivity(), circle));
		RequestManager.getInstance(getActivity()).addToRequestQueue(request, getRequestTag());
	}
}
