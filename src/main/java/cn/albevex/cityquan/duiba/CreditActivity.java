package cn.albevex.cityquan.duiba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The Duiba credit mall page: a navigation bar (back, title, share) over a WebView that opens the
 * "url" extra. navColor and titleColor ("#rrggbb" or "#aarrggbb") colour the bar and its texts.
 * The page talks to the app through the links it opens (/client/dbshare, /client/dblogin,
 * dbnewopen, dbback) and through the JS object "duiba_app"; both end in the static callback.
 * <p>
 * The listeners and runnables are the top-level classes CreditActivity$1 ... $7, so this class
 * declares no anonymous class of its own.
 */
public class CreditActivity extends Activity {

	public interface CreditsListener {
		void onShareClick(WebView webView, String shareUrl, String shareImage, String shareTitle, String shareContent);

		void onLoginClick(WebView webView, String currentUrl);

		void onCopyCode(WebView webView, String code);

		void onLocalRefresh(WebView webView, String credits);
	}

	public static CreditsListener callback;

	protected String url;
	protected String navColor;
	protected String titleColor;

	protected String shareUrl;
	protected String shareImage;
	protected String shareTitle;
	protected String shareContent;

	protected LinearLayout rootLayout;
	protected RelativeLayout navigationBar;
	protected ImageView backView;
	protected TextView titleView;
	protected TextView rightTextView;
	protected WebView webView;

	public static int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		navColor = getIntent().getStringExtra("navColor");
		titleColor = getIntent().getStringExtra("titleColor");

		initViews();
		setContentView(rootLayout);
		if (navColor != null) {
			navigationBar.setBackgroundColor(Color.parseColor(navColor));
		}
		if (titleColor != null) {
			titleView.setTextColor(Color.parseColor(titleColor));
			rightTextView.setTextColor(Color.parseColor(titleColor));
		}

		backView.setOnClickListener(new BackClickListener());
		titleView.setOnClickListener(new CreditActivity$1(this));
		rightTextView.setOnClickListener(new CreditActivity$2(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new CreditActivity$3(this), "duiba_app");
		webView.setWebChromeClient(new CreditActivity$4(this));
		webView.setWebViewClient(new CreditActivity$5(this));
		webView.loadUrl(url);
	}

	/**
	 * Builds the page: the navigation bar (back on the left, title in the middle, the share text on
	 * the right, hidden until the page gives its share data) over the WebView.
	 */
	protected void initViews() {
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		navigationBar = new RelativeLayout(this);
		rootLayout.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(this, 50)));

		backView = new ImageView(this);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dpToPx(this, 50), ViewGroup.LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		navigationBar.addView(backView, backParams);

		titleView = new TextView(this);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		navigationBar.addView(titleView, titleParams);

		rightTextView = new TextView(this);
		rightTextView.setText("分享");
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setPadding(0, 0, dpToPx(this, 10), 0);
		rightTextView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		navigationBar.addView(rightTextView, rightParams);

		webView = new WebView(this);
		rootLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back on this page: a page that defines onDBNewOpenBack() refreshes itself.
		webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new CreditActivity$7(this));
	}

	/**
	 * Loads the page again.
	 */
	protected void refresh() {
		webView.reload();
	}

	protected void updateTitle(WebView view, String title) {
		titleView.setText(title);
	}

	/**
	 * The links of the Duiba page protocol; every other http(s) link on the mall's host loads in
	 * this page. A link to another host opens in the browser, away from the "duiba_app" bridge.
	 */
	protected boolean shouldOverrideUrl(WebView view, String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		if (!uri.getHost().equals(Uri.parse(this.url).getHost())) {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return true;
		}
		if ("/client/dbshare".equals(uri.getPath())) {
			// content is "url|image|title|content"
			String content = uri.getQueryParameter("content");
			if (content != null) {
				String[] parts = content.split("\\|");
				if (parts.length == 4) {
					shareUrl = parts[0];
					shareImage = parts[1];
					shareTitle = parts[2];
					shareContent = parts[3];
					rightTextView.setVisibility(View.VISIBLE);
				}
			}
			return true;
		}
		if ("/client/dblogin".equals(uri.getPath())) {
			if (callback != null) {
				webView.post(new CreditActivity$6(this));
			}
			return true;
		}
		if (url.contains("dbnewopen")) {
			Intent intent = new Intent(this, getClass());
			intent.putExtra("url", url.replace("dbnewopen", "none"));
			intent.putExtra("navColor", navColor);
			intent.putExtra("titleColor", titleColor);
			startActivity(intent);
		} else if (url.contains("dbback")) {
			finish();
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
