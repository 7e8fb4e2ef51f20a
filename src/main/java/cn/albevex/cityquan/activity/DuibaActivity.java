/*
 * Credits-mall web screen built on CreditActivity and its listener callbacks. The static part does
 * three jobs. isDuibaUrl classifies URLs. loadCreditPage requests the auto-login URL for the
 * current user, with an optional redirect; DuibaCallback handles the reply, and a loading dialog
 * is shown whose dismiss listener carries the request tag. openUrlWithFlags launches this activity
 * with the URL and bar colours. An instance registers itself as the callback in onCreate and
 * clears it in onDestroy. A login click opens the login screen and remembers the URL;
 * onActivityResult reloads through loadCreditPage once, when a user who started logged out now has
 * a uid. Every start and finish plays slide or fade transitions.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.DuibaDataBean;
import cn.albevex.cityquan.bean.ShareContentWebpage;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.common.ShareDialog;
import cn.albevex.cityquan.session.CreditManager;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.duiba.CreditActivity;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DuibaActivity extends CreditActivity implements CreditActivity.CreditsListener {
	private ShareDialog sharePopup;
	private String pendingUrl;
	private boolean loginChecked;

	/**
	 * Null gives false. Only http or https with that exact host, compared ignoring case, counts.
	 */
	public static boolean isDuibaUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equals(scheme) || "https".equals(scheme))
				&& "www.duiba.com.cn".equalsIgnoreCase(uri.getHost());
	}

	/**
	 * No web view and no redirect are passed, so the callback alone decides what opens.
	 */
	public static void openDefault(Context context) {
		loadCreditPage(context, null, null, null);
	}

	/**
	 * 加载积分商城相应url页面
	 */
	public static void loadCreditPage(Context context,
			WebView creditWebview, String redirectUrl,
			LoadingDialog loadingDialog) {
		// A null context returns quietly. If the dialog cannot be created the request still goes
		// out, without a dialog.
		if (context == null) {
			return;
		}
		if (loadingDialog == null) {
			try {
				loadingDialog = new LoadingDialog(
						context);
			} catch (Exception e) {
				loadingDialog = null;
			}
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		
		Map<String, String> params = null;
		// A redirect is sent only when given, while uid and hash from the current session are
		// always added before the URL is signed.
		if (redirectUrl != null) {
			params = new HashMap<String, String>();
			params.put("redirect", redirectUrl);
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("uid", UserSession.getInstance(context)
				.getUid());
		params.put("hash", UserSession.getInstance(context)
				.getHash());
		ApiRequest<DuibaDataBean> request = new ApiRequest<DuibaDataBean>(context,
				RequestSigner.buildUrl(ApiUrls.duibaAutoLoginUrl(),
						params),
				DuibaDataBean.class, new DuibaCallback(context,
						creditWebview, context, loadingDialog));
		// The timestamp tag is given to both the request queue and the dismiss listener, tying
		// that dialog to this request.
		String tag = String.valueOf(System.currentTimeMillis());
		RequestManager.getInstance(context).addToRequestQueue(request, tag);

		if (loadingDialog != null) {
			loadingDialog.setOnDismissListener(new DismissCancelListener(
					context, tag));
		}

	}

	public static void openUrl(Context context, String url) {
		openUrlWithFlags(context, url, false);
	}

	public static void openUrlWithFlags(Context context, String url,
			boolean newTaskFlag) {
		Intent intent = new Intent(context, DuibaActivity.class);
		intent.putExtra("url", url);
		// Both colours are passed as the string form of their colour resources.
		intent.putExtra("navColor", context.getResources().getString(R.color.common)); // 导航栏的颜色
		intent.putExtra("titleColor", context.getResources().getString(R.color.white));

		if (newTaskFlag) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
		CreditManager.loading = true;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// backView is detached and re-added so it can take new layout params: left-aligned,
		// vertically centred, full bar height, with right padding.
		navigationBar.removeView(backView);
		backView.setPadding(0, 0, dpToPx(this, 10f), 0);
		backView.setScaleType(ImageView.ScaleType.CENTER);
		backView.setBackgroundResource(android.R.color.transparent);
		backView.setImageResource(R.drawable.btn_back_selector);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		navigationBar.addView(backView, params);

		titleView.setTextSize(19f);
		rightTextView.setTextSize(17f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity as the listener CreditActivity calls back; it is cleared in
		// onDestroy.
		callback = this;

		sharePopup = new ShareDialog(this);
		sharePopup.ensureShareHelper();
		// A session that already has a uid counts as checked, so the reload in onActivityResult
		// only happens for users who log in from this screen.
		loginChecked = UserSession.getInstance(this).hasUid();
	}

	@Override
	protected void onDestroy() {
		callback = null;
		sharePopup = null;
		super.onDestroy();
	}

	public void onShareClick(WebView creditWebview, String url, String icon,
			String title, String desc) {
		String appName = getString(R.string.app_name);
		// A blank title becomes the app name, with an empty description if none was given. A real
		// title with a blank description gets a share_content text built from the app name and
		// title. A blank icon falls back to the bundled share icon.
		if (StringUtils.isBlankOrNull(title)) {
			title = appName;
			if (TextUtils.isEmpty(desc)) {
				desc = "";
			}
		} else if (StringUtils.isBlankOrNull(desc)) {
			desc = String.format(getString(R.string.share_content), appName,
					title);
		}
		ShareContentWebpage webpage;
		if (StringUtils.isBlankOrNull(icon)) {
			webpage = new ShareContentWebpage(title, desc, url,
					R.drawable.icon_share);
		} else {
			webpage = new ShareContentWebpage(title, desc, url,
					icon);
		}
		sharePopup.setShareContent(webpage);
		sharePopup.show(findViewById(android.R.id.content));
		sharePopup.update();
	}

	public void onLoginClick(WebView creditWebview, String url) {
		// Request code 100; the URL is kept so the page can be reopened after login.
		startActivityForResult(
				new Intent(this, LoginActivity_.class),
				100);
		pendingUrl = url;
	}

	@Override
	public void onCopyCode(WebView creditWebview, String code) {
		if (StringUtils.copyToClipboard(this, code)) {
			ToastUtil.showToast("已复制到剪贴板");
		}
	}

	@Override
	public void onLocalRefresh(WebView creditWebview, String redirectUrl) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share dialog sees each result first, then the parent. The reload uses pendingUrl if
		// set, otherwise the web view's current URL, and runs once because loginChecked is then
		// set.
		if (sharePopup != null) {
			sharePopup.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (!loginChecked && UserSession.getInstance(this).hasUid()) {
			String url = pendingUrl == null ? webView.getUrl() : pendingUrl;
			pendingUrl = null;
			loginChecked = true;
			loadCreditPage(this, webView, url, null);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_scale_none, R.anim.right_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		applySlideAnimation();
	}

	@Override
	public void startActivity(Intent intent, Bundle bundle) {
		super.startActivity(intent, bundle);
		applySlideAnimation();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle bundle) {
		super.startActivityForResult(intent, requestCode, bundle);
		applySlideAnimation();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		applySlideAnimation();
	}

	protected void applySlideAnimation() {
		overridePendingTransition(R.anim.right_in, R.anim.fade_scale_none);
	}
}
