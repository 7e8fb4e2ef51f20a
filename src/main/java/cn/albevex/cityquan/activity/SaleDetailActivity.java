/*
 * Shows one sale post and its comments: a list header with an image pager, addresses, author line
 * and like/dislike bar, a paged comment list, and a bottom bar for collect, comment and share. The
 * underscore subclass fills the view fields and intent extras, then calls loadData, which builds
 * the header, picks a location, requests the detail and the first comment page. Server replies go
 * to callback objects that receive this activity. bindDetail fills the header from the detail
 * field. A status extra that is neither null nor "0" hides voting, sharing and the bottom bar, and
 * also stops comment requests. The detail, comments and lastPid fields are state shared by these
 * steps.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.SplitMessageAdapter;
import cn.albevex.cityquan.adapter.CommentListAdapter;
import cn.albevex.cityquan.adapter.SaleAttachPagerAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.LocationBean;
import cn.albevex.cityquan.bean.SaleCommentListBean;
import cn.albevex.cityquan.bean.SaleCommentListBean.SaleCommentBean;
import cn.albevex.cityquan.bean.SaleDetailBean;
import cn.albevex.cityquan.bean.SaleReplyBean;
import cn.albevex.cityquan.bean.ShareContentWebpage;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.ShareDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.BaseTextView;
import cn.albevex.cityquan.view.CustomViewPager;
import cn.albevex.cityquan.view.viewpagerindicator.CirclePageIndicator;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleDetailActivity extends SwipeActivity implements SaleAttachPagerAdapter.ImageSizeListener,
		SplitMessageAdapter.ActionListener, XListView.XListViewListener {

	/**
	 * Targets the underscore subclass because that is the class that reads the "tid" extra into
	 * saleId and binds the views.
	 */
	public static void start(Context context, String saleId) {
		Intent intent = new Intent(context, SaleDetailActivity_.class);
		intent.putExtra("tid", saleId);
		context.startActivity(intent);
	}

	/**
	 * Any status other than "0" makes bindDetail hide the vote, share and bottom areas and makes
	 * requestComments send nothing.
	 */
	public static void startWithStatus(Context context, String saleId, String status) {
		Intent intent = new Intent(context, SaleDetailActivity_.class);
		intent.putExtra("tid", saleId);
		intent.putExtra("status", status);
		context.startActivity(intent);
	}
	
	/**
	 * Blank ids are not put in the intent, so jumpPid and noticeId stay null and the requests
	 * leave out "pid" and "notice_id".
	 */
	public static void startWithPush(Context context, String saleId, String jumpPId, String noticeId) {
		Intent intent = new Intent(context, SaleDetailActivity_.class);
		intent.putExtra("tid", saleId);
		if(!StringUtils.isBlankOrNull(jumpPId)){
			intent.putExtra("jump_pid", jumpPId);
		}
		if(!StringUtils.isBlankOrNull(noticeId)){
			intent.putExtra("notice_id", noticeId);
		}
		context.startActivity(intent);
	}

	/**
	 * 导航栏
	 */
	TextView titleView;
	/**
	 * Share entry in the title bar; bindDetail gives it an icon when the detail has a share link
	 * and hides it otherwise.
	 */
	TextView rightView;

	XListView listView;
	/**
	 * 底部
	 */
	RelativeLayout bottomLayout;
	ImageView shuIcon;
	Button linkButton;

	View loadingView;
	View noDataView;

	TextView collectView;
	TextView commentView;

	private String longitude;
	private String latitude;
	/**
	 * Sent as "tid" in the detail, comment, collect and praise requests.
	 */
	String saleId;
	String status;

	// 推送调起传递进入的评论ID
	String jumpPid;
	// 推送消息ID
	String noticeId;

	private CustomViewPager pager;
	private CirclePageIndicator pageIndicator;
	private SaleAttachPagerAdapter pagerAdapter;

	private View headerView;
	private BaseTextView subjectView;
	private TextView messageView;
	private TextView beginTimeView;
	private LinearLayout addressWrapLayout;
	LinearLayout addressOthers;
	RelativeLayout defaultAddressLayout;
	private TextView addressView;
	private TextView userNameView;
	private TextView recommendView;
	private TextView remarkView;
	private TextView likeView;
	private TextView dislikeView;
	ImageView likeIcon;
	ImageView dislikeIcon;
	private RelativeLayout likeLayout;
	private RelativeLayout dislikeLayout;

	private TextView categoryView;

	private RelativeLayout showAllLayout;
	TextView showAllView;
	private TextView mapView;
	private RelativeLayout voteLayout;

	private ProgressBar likeProgress;

	List<SaleCommentListBean.SaleCommentBean> comments;

	CommentListAdapter adapter;
	/**
	 * Paging cursor sent as "last_pid" in each comment request; onRefresh sets it back to "0".
	 */
	String lastPid = "0";

	/**
	 * Stays null until a detail reply is stored; requestDetail shows the loading view only while
	 * it is null, so later refreshes do not cover the screen.
	 */
	SaleDetailBean detail;
	ShareDialog sharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before setContentView, because the subclass's view binding calls loadData,
		// and initViews hands this same list to the comment adapter; onActivityResult also inserts
		// into it directly.
		comments = new ArrayList<SaleCommentListBean.SaleCommentBean>();
		swipeAnyWhere = false;
	}

	void loadData() {
		titleView.setText("");

		// Runs before any request is sent, so the header fields and adapter are set before replies
		// are bound.
		initViews();

		// The stored value is read as "longitude,latitude"; for example "116.4,39.9" gives
		// longitude "116.4" and latitude "39.9".
		String location = PrivateSettings.getInstance(this).getString("check_my_location_key");
		if (!StringUtils.isEmpty(location)) {
			String[] values = location.split(",");
			longitude = values[0];
			latitude = values[1];
		} else {
			longitude = AppConfig.DEFAULT_LONGITUDE;
			latitude = AppConfig.DEFAULT_LATITUDE;
		}

		requestDetail();
		// Comments are requested here alongside the detail; a later detail (a refresh) requests
		// them again.
		onLoadMore(listView);
	}

	private void initViews() {
		headerView = LayoutInflater.from(this).inflate(R.layout.header_sale_detail, null);
		// Added before setAdapter at the end of this method, since older ListView versions accept
		// header views only before an adapter is set.
		listView.addHeaderView(headerView);

		// These lookups find their views inside the inflated header.
		pager = (CustomViewPager) findViewById(R.id.scroll_pager);
		subjectView = (BaseTextView) findViewById(R.id.tv_subject);
		messageView = (TextView) findViewById(R.id.tv_message);
		beginTimeView = (TextView) findViewById(R.id.tv_begin_time);
		addressWrapLayout = (LinearLayout) findViewById(R.id.ll_address_wrap);
		addressOthers = (LinearLayout) findViewById(R.id.ll_address_others);
		addressView = (TextView) findViewById(R.id.tv_address);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		recommendView = (TextView) findViewById(R.id.tv_recommend);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		likeView = (TextView) findViewById(R.id.tv_like);
		likeIcon = (ImageView) findViewById(R.id.iv_like_icon);
		dislikeView = (TextView) findViewById(R.id.tv_dislike);
		dislikeIcon = (ImageView) findViewById(R.id.iv_dislike_icon);
		likeLayout = (RelativeLayout) findViewById(R.id.rl_like);
		dislikeLayout = (RelativeLayout) findViewById(R.id.rl_dislike);
		categoryView = (TextView) findViewById(R.id.tv_category_name);
		showAllLayout = (RelativeLayout) findViewById(R.id.rl_show_all);
		showAllView = (TextView) findViewById(R.id.tv_show_all);
		mapView = (TextView) findViewById(R.id.tv_map);
		defaultAddressLayout = (RelativeLayout)findViewById(R.id.rl_default_address);
		defaultAddressLayout.setOnClickListener(new SaleDetailLocationClickListener(this));
		showAllView.setOnClickListener(new SaleShopAddressToggleListener(this));

		voteLayout = (RelativeLayout) findViewById(R.id.rl_vote_wrap);
		likeProgress = (ProgressBar) findViewById(R.id.pb_like);

		pagerAdapter = new SaleAttachPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new SaleDetailPageChangeListener(this));
		pagerAdapter.setOnImageSizeListener(this);

		pager.setCurrentItem(0);

		// The adapter keeps a reference to the comments list, so edits to that list show after
		// notifyDataSetChanged.
		adapter = new CommentListAdapter<SaleCommentBean>(this, comments);
		adapter.setActionListener(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		pageIndicator = (CirclePageIndicator) findViewById(R.id.pi_indicator);
		pageIndicator.setSmoothScroll(false);
		pageIndicator.setViewPager(pager);
		pageIndicator.setOnPageChangeListener(new SaleDetailPageListener(this));
	}

	/**
	 * Does nothing while detail is null; otherwise it can be called again on each new detail, so
	 * every section resets its own views.
	 */
	final void bindDetail() {
		if (detail != null) {
			subjectView.setText(detail.getSubject());
			messageView.setText(detail.getPrice());
			beginTimeView.setText(detail.getEffective_date());

			// Cleared first so a refresh does not append the extra address rows a second time.
			addressOthers.removeAllViews();
			List<LocationBean> addresses = detail.getAddress();
			if (addresses != null && !addresses.isEmpty()) {
				showAllView.setVisibility(View.VISIBLE);
				addressWrapLayout.setVisibility(View.VISIBLE);
				int index = 0;
				for (LocationBean item : addresses) {
					// The first address goes into the fixed default row; each later one gets an
					// inflated row with its own map listener. With three addresses, the default
					// row shows the nearest-label text, two rows are added, index ends at 3 and
					// the show-all row becomes visible; with one address the label is empty and
					// show-all is hidden.
					if (index == 0) {
						defaultAddressLayout.setTag(item);
						addressView.setText(item.getName());
						mapView.setText(addresses.size() == 1 ? "" : "离我最近");
					} else {
						View subView = LayoutInflater.from(this).inflate(R.layout.item_sale_detail_address, null);
						TextView otherNameView = (TextView) subView.findViewById(R.id.tv_address);
						TextView otherMapView = (TextView) subView.findViewById(R.id.tv_map);
						otherMapView.setText(item.getDistance());
						otherNameView.setText(item.getName());
						subView.setOnClickListener(new SaleDetailMapClickListener(this, item));
						addressOthers.addView(subView);
					}
					index++;
				}
				// After the loop index equals the address count, so show-all appears only for two
				// or more addresses.
				if (index > 1) {
					showAllLayout.setVisibility(View.VISIBLE);
				}else{
					showAllLayout.setVisibility(View.GONE);
				}
			} else {
				addressWrapLayout.setVisibility(View.GONE);
			}

			// Author text falls back from username to remark to a fixed editor-pick string; only a
			// real username gets a click listener, and in the other cases any earlier listener is
			// cleared.
			String name = detail.getUsername();
			if (StringUtils.isEmpty(name)) {
				name = detail.getRemark();
				if (StringUtils.isEmpty(name)) {
					name = "小编推荐";
				}
				userNameView.setOnClickListener(null);
			} else {
				userNameView.setOnClickListener(new SaleDetailAuthorClickListener(this));
			}
			userNameView.setText("来自爆料人：" + name);

			if (StringUtils.isEmpty(detail.getRecommend())) {
				recommendView.setVisibility(View.GONE);
			} else {
				recommendView.setVisibility(View.VISIBLE);
				recommendView.setText(detail.getRecommend());
			}

			if (StringUtils.isEmpty(detail.getMessage())) {
				remarkView.setVisibility(View.GONE);
			} else {
				remarkView.setVisibility(View.VISIBLE);
				remarkView.setText(detail.getMessage());
			}

			categoryView.setText(detail.getCname());
			categoryView.setOnClickListener(new SaleDetailCategoryClickListener(this));

			// Cleared before adding so a refresh replaces the images instead of appending; refresh
			// is called after the data changes.
			pagerAdapter.clear();
			pagerAdapter.addAll(detail.getAttach());
			pagerAdapter.refresh();
			// Passes true only when the adapter reports more than one image.
			pager.setScanScroll(pagerAdapter.getImageCount() > 1);
			pageIndicator.notifyDataSetChanged();

			// A null or "0" status is the normal state, in which voting, collecting, sharing and
			// the bottom bar are active.
			if (status == null || "0".equals(status)) {
				bindVoteView();
				bindCollectState();
				likeLayout.setOnClickListener(new SaleDetailLikeClickListener(this));
				dislikeLayout.setOnClickListener(new SaleDetailDislikeClickListener(this));
				if (!StringUtils.isEmpty(detail.getSharelink())) {
					rightView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.detail_icon2, 0, 0, 0);
				} else {
					rightView.setVisibility(View.GONE);
				}

				bottomLayout.setVisibility(View.VISIBLE);
				// The link button needs both a source and a link; otherwise the plain icon is
				// shown in its place. The click listener is attached in both cases.
				if (!StringUtils.isEmpty(detail.getSource()) && !StringUtils.isEmpty(detail.getLink())) {
					shuIcon.setVisibility(View.GONE);
					linkButton.setVisibility(View.VISIBLE);
				} else {
					shuIcon.setVisibility(View.VISIBLE);
					linkButton.setVisibility(View.GONE);
				}
				linkButton.setOnClickListener(new SaleDetailSourceClickListener(this));
			} else {
				// For any other status, bottom bar, share entry and vote bar are all hidden.
				bottomLayout.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				voteLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 绑定投票
	 */
	final void bindVoteView() {
		voteLayout.setVisibility(View.VISIBLE);
		likeView.setText("" + detail.getPraise());
		dislikeView.setText("" + detail.getUnpraise());
		// With no votes at all the bar sits at the middle, which also avoids dividing by zero.
		if (detail.getPraise() == 0 && detail.getUnpraise() == 0) {
			likeProgress.setProgress(50);
		} else {
			// Integer percentage of likes, truncated: 3 likes and 1 dislike give 300 / 4 = 75; 1
			// and 2 give 100 / 3 = 33.
			likeProgress.setProgress(detail.getPraise() * 100 / (detail.getUnpraise() + detail.getPraise()));
		}
	}

	/**
	 * 绑定收藏状态
	 */
	final void bindCollectState() {
		// Exactly "0" picks the normal icon; any other value, including null, picks the pressed
		// icon.
		Drawable iconLeft = getResources().getDrawable(
				"0".equals(detail.getIs_collect()) ? R.mipmap.icon_sale_collect_normal : R.mipmap.icon_sale_collect_pressed);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
		// here or the icon would not show.
		iconLeft.setBounds(0, 0, iconLeft.getMinimumWidth(), iconLeft.getMinimumHeight());
		collectView.setCompoundDrawables(iconLeft, null, null, null);
	}

	/**
	 * 重置评论列表
	 */
	public void resetListView() {
		ViewUtil.scrollToTop(listView);
	}

	/**
	 * 返回
	 */
	void goBack() {
		onBackPressed();
	}

	/**
	 * 收藏或者取消 收藏
	 */
	public void toggleCollect() {
		EventTracker.onEvent(this, "sunye_item_sc");
		// Continues only when BannerJumper.requireLogin returns false.
		if (!BannerJumper.requireLogin(this)) {
			UserSession user = UserSession.getInstance(this);
			if (user != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("tid", saleId);
				params.put("uid", user.getUid());
				params.put("hash", user.getHash());

				// The current state picks the endpoint: "1" sends a delete, anything else sends a
				// collect; the callback receives that earlier state.
				boolean collected = "1".equals(detail.getIs_collect());
				String url = collected ? ApiUrls.deleteCollectUrl : ApiUrls.collectThreadUrl;
				enqueueRequest(new ApiRequest<BaseBean>(this, RequestSigner.buildUrl(url, params), BaseBean.class, new SaleCollectCallback(this, this, collected)));
			}
		}
	}

	void openComment() {
		EventTracker.onEvent(this, "sunye_item_pl");
		// Request code 100 is the one onActivityResult checks to insert the returned comment.
		SaleReplyActivity.requireLogin(this, 100, saleId, "0");
	}

	/**
	 * 分享
	 */
	void showShareMenu() {
		EventTracker.onEvent(this, "sunye_item_share");
		// Share content is rebuilt from the current detail each time, while the dialog is created
		// once and reused.
		ShareContentWebpage shareContent = new ShareContentWebpage(detail.getSubject(), detail.getMessage(), detail.getSharelink(), detail.getCover());
		if (sharePopup == null) {
			sharePopup = new ShareDialog(this);
			sharePopup.getContentView().setOnFocusChangeListener(new SaleDetailFocusListener(this));
		}
		sharePopup.setShareContent(shareContent);
		sharePopup.setFocusable(true);
		sharePopup.show(bottomLayout);
		sharePopup.update();
	}

	@Override
	public void onRefresh(XListView listView) {
		// Resets the comment cursor and asks for the detail again.
		lastPid = "0";
		requestDetail();
	}

	@Override
	public void onLoadMore(XListView listView) {
		requestComments();
	}

	@Override
	public void onIconClick(int position) {
		// 进入用户中心
		if (!BannerJumper.requireLogin(this)) {
			// Positions from the adapter are used as they are, so they must match the adapter's
			// own indexing of comments.
			SaleCommentListBean.SaleCommentBean comment = (SaleCommentBean) this.adapter.getItem(position);
			UserActivity.open(this, comment.getAuthor_uid());
		}
	}

	/**
	 * Left empty; praise, report, content and chat taps do nothing on this screen.
	 */
	@Override
	public void onPraiseClick(int position) {
	}

	@Override
	public void onReportClick(int position) {
	}

	@Override
	public void onReplyClick(int position) {
		EventTracker.onEvent(this, "sunye_item_hf");
		SaleCommentListBean.SaleCommentBean comment = (SaleCommentBean) this.adapter.getItem(position);
		SaleReplyActivity.requireLogin(this, 100, comment.getTid(), comment.getPid());
	}

	@Override
	public void onContentClick(int position) {
	}

	@Override
	public void onChatClick(int position) {
	}

	/**
	 * The no-argument refresh callback does nothing here; list refreshes arrive through
	 * onRefresh(XListView).
	 */
	@Override
	public void onRefresh() {
	}

	private void requestDetail() {
		UserSession user = UserSession.getInstance(this);
		// Sends nothing when there is no session object.
		if (user != null) {
			if (detail == null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lng", longitude);
			params.put("lat", latitude);
			// The push notice id is sent only when present.
			if (!TextUtils.isEmpty(noticeId)) {
				params.put("notice_id", noticeId);
			}
			params.put("tid", saleId);
			params.put("uid", user.getUid());
			params.put("hash", user.getHash());
			String url = RequestSigner.buildUrl(ApiUrls.threadContentUrl, params);
			enqueueRequest(new ApiRequest<SaleDetailBean>(this, url, SaleDetailBean.class, new SaleDetailRequestCallback(this, this)));
		}
	}

	/**
	 * 滚动到评论
	 */
	void scrollToComment(String tagPid) {
		// Linear search by pid; if nothing matches, index ends equal to comments.size() and the
		// list does not move.
		int index = 0;
		for (SaleCommentBean item : comments) {
			if (tagPid.equals(item.getPid())) {
				break;
			}
			index++;
		}
		if (index < comments.size()) {
			// Converts the comment index to a list row: if groupStartPosition returns 4 and there
			// is one header view, the selection is row 5.
			int position = this.adapter.groupStartPosition(index);
			position += listView.getHeaderViewsCount();
			listView.setSelection(position);
		}
	}

	/**
	 * 自助or更新评论列表
	 */
	private void requestComments() {
		// Comments are fetched only in the normal status, 10 per page, starting after lastPid.
		if (this.status == null || "0".equals(status)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tid", saleId);
			params.put("last_pid", lastPid);
			params.put("pre_page", 10);
			// 推送调起传进来评论ID
			if (!TextUtils.isEmpty(jumpPid)) {
				params.put("pid", jumpPid);
			}

			String url = RequestSigner.buildUrl(ApiUrls.threadPostUrl, params);
			enqueueRequest(new ApiRequest<SaleCommentListBean>(this, url, SaleCommentListBean.class, new SaleCommentListCallback(this, this)));
		}
	}

	/**
	 * The argument, not the status field, is sent as the vote value, and it is also handed to the
	 * praise callback.
	 */
	public void updateStatus(final String status) {
		if (!BannerJumper.requireLogin(this)) {
			UserSession user = UserSession.getInstance(this);
			if (user != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("tid", saleId);
				params.put("status", status);
				params.put("uid", user.getUid());
				params.put("hash", user.getHash());
				enqueueRequest(new ApiRequest<BaseBean>(this, RequestSigner.buildUrl(ApiUrls.praiseUrl, params), BaseBean.class, new SalePraiseCallback(this, this, status)));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a successful reply started with code 100 is handled; the returned comment goes to
		// the top of the list and the list scrolls to the first row after the headers.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			SaleReplyBean saleBean = (SaleReplyBean) data.getSerializableExtra("saleReplyBean");
			comments.add(0, saleBean.getComment());
			adapter.notifyDataSetChanged();
			listView.setSelection(listView.getHeaderViewsCount());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 大小改变
	 */
	@Override
	public void onSizeChanged(int w, int h) {
		// The pager height follows the image's aspect ratio at full screen width, capped at 435dp.
		int screenWidth = ScreenUtils.getScreenWidth(this);
		android.view.ViewGroup.LayoutParams lp = pager.getLayoutParams();
		// Example: screen width 1080 and an 800x600 image give 1080 * 600 / 800 = 810 px, kept if
		// it is below the capped height.
		int height = screenWidth * h / w;
		int maxHeight = ScreenUtils.dpToPx((Context) this, 435.0F);
		lp.height = height <= maxHeight ? height : maxHeight;

		pager.setLayoutParams(lp);
	}
}
