/*
 * Shows a paged list of one user's threads or replies, chosen by fragmentType, for the given uid
 * or the logged-in user. startLoading builds the adapter and sends the first request. Pull
 * refresh, pull load-more and auto-load change page and call loadPosts. The PostListCallback2
 * response then feeds appendPosts or showEmptyView. PostListFragmentWrapper sets the views and
 * arguments before startLoading runs, so instances come from newInstance.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.adapter.MinePostAdapter;
import cn.albevex.cityquan.bean.PostListBean;
import cn.albevex.cityquan.bean.PostListDataBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 帖子列表的Fragment，用在个人中心的“帖子”“回复”
 * Use the {@link PostListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PostListFragment extends BaseFragment implements
		XListView.XListViewListener {

	/**
	 * Page sent to the server, starting at 1. Page 1 replaces the list and later pages append to
	 * it.
	 */
	int page = 1;
	/**
	 * Page size; a response shorter than this marks the end of the list.
	 */
	int perPage = 20;

	/**
	 * 0 lists threads and any other value lists replies; 1 also sends parsemessage=2.
	 */
	int fragmentType;
	/** While set, a tap on a post opens nothing. */
	boolean clickLocked;
	/**
	 * When blank or null, requests use the session uid. The empty-view text also tells the null
	 * case apart.
	 */
	String uid;

	View view_nodata;
	View loading;
	XListView listView;

	MinePostAdapter<PostListBean> adapter;
	ArrayList<PostListBean> posts;

	/**
	 * Shared auto-load listener; the response callback reattaches it after each success.
	 */
	XListView.OnAutoLoadListener autoLoadListener = new LoadMoreListener2(this);

	public static PostListFragment newInstance(int fragmentType, String uid) {
		return PostListFragmentWrapper.newBuilder()
				.fragmentType(fragmentType).uid(uid).build();
	}

	public static PostListFragment newInstance(int fragmentType) {
		return PostListFragmentWrapper.newBuilder()
				.fragmentType(fragmentType).build();
	}

	void startLoading(){
		// Inside UserActivity, the loading and empty views are pulled up by half of
		// user_max_scroll. For example, 400px gives a top margin of -200px.
		if (getActivity() instanceof UserActivity) {
			int minMargin = getResources().getDimensionPixelSize(
					R.dimen.user_max_scroll) / 2;
			ViewUtil.setTopMargin(loading, -minMargin);
			ViewUtil.setTopMargin(view_nodata, -minMargin);
		}

		initAdapter();
		loading.setVisibility(View.VISIBLE);
		loadPosts();
	}

	@Override
	public void scrollToTop() {
		ViewUtil.scrollToTop(listView);
	}

	@Override
	public boolean canScroll(int direction) {
		return listView != null && listView.canScrollVertically(direction);
	}

	void initAdapter() {
		posts = new ArrayList<>();
		adapter = new MinePostAdapter<>(getActivity(), posts);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoadListener(autoLoadListener);

		emptyViewHelper.setRetryListener(new LoadCallback(this));
	}

	void onPostClick(int position) {
		if (!clickLocked) {
			// The incoming position counts the list's header views, so they are removed before
			// indexing posts. For example, one header and tap position 3 open posts[2].
			position -= listView.getHeaderViewsCount();
			PostListBean bean = posts.get(position);
			// Replies (type > 0) open the detail page at the reply's pid; threads open at the top.
			if (fragmentType > 0) {
				PostDetailActivity.startWithJumpPid(getActivity(),
						bean.getTid(), bean.getSite(), bean.getPid());
			} else {
				PostDetailActivity.start(getActivity(), bean.getTid(),
						bean.getSite());
			}
		}
	}

	void loadPosts() {
		String url;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("perpage", perPage + "");

		// 根据fragment类型加载不同的url：type=0：帖子，其他：回复
		if (fragmentType == 0) {
			url = ApiUrls.userThreadListUrl();
		} else {
			url = ApiUrls.userReplyListUrl();
		}
		// A blank or null uid falls back to the logged-in user's uid.
		params.put("uid", StringUtils.isBlankOrNull(uid) ? UserSession
				.getInstance(getActivity()).getUid() : uid);

		// 第一次加载时dateline=0，否则dateline=返回数据中的最后一个Bean[count-1]的dateline值
		params.put("dateline", page == 1 ? "0" : posts.get(posts.size() - 1)
				.getDateline());
		if (fragmentType == 1) {
			params.put("parsemessage", "2");
		}

		// All parameters travel in the URL built here, because this ApiRequest gets no separate
		// params map.
		url = RequestSigner.buildUrl(url, params);
		ApiRequest<PostListDataBean> request = new ApiRequest<>(
				getActivity(), url, PostListDataBean.class,
				new PostListCallback2(this, getActivity()));
		RequestManager.getInstance(getActivity()).addToRequestQueue(request,
				getRequestTag());
	}

	void appendPosts(ArrayList<PostListBean> list) {
		// Only page 1 replaces the held posts, so a pull refresh drops the old posts when the new
		// page arrives.
		if (page == 1)
			posts.clear();
		posts.addAll(list);
		// With emptyType 0, this acts only if the list is still empty, for example when the first
		// page has zero posts.
		showEmptyView(0);
		adapter.notifyDataSetChanged();
	}

	final void showEmptyView(int emptyType) {
		// Does nothing while any post is held, so an error on a later page leaves the list on
		// screen.
		if (posts == null || posts.isEmpty()) {
			if (emptyType > 0) {
				emptyViewHelper.showEmptyError(view_nodata, emptyType);
			} else {
				if (fragmentType == 0) {
					// A null uid means the user's own threads; any given uid, even a blank one,
					// shows the text for another user.
					if (uid == null) {
						emptyViewHelper.showEmptyRes(view_nodata,
								R.mipmap.mo_talk, R.string.empty_post_mine);
					} else {
						String tip = getString(R.string.empty_post_other)
								+ ">_<";
						emptyViewHelper.showEmptyText(view_nodata,
								R.mipmap.mo_talk, tip);
					}
				} else {
					emptyViewHelper.showEmptyRes(view_nodata, R.mipmap.mo_talk,
							R.string.empty_post2_mine);
				}
			}
		}
	}

	@Override
	public void onRefresh(XListView xListView) {
		// Refresh restarts at page 1, so dateline goes out as 0 and appendPosts clears the old
		// list.
		page = 1;
		loadPosts();
	}

	@Override
	public void onLoadMore(XListView xListView) {
		page++;
		loadPosts();
	}
}
