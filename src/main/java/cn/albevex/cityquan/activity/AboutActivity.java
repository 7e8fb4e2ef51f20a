/*
 * Fills the About screen once its views are bound: it shows the app version, stretches the bottom
 * artwork to the screen width while keeping its aspect ratio, and highlights part of the agreement
 * and policy texts. It can also open either document in WebViewActivity or close the page. The
 * AboutActivity_ subclass assigns the view fields and then calls setupViews.
 */
package cn.albevex.cityquan.activity;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.AppInfoUtil;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.ViewUtil;

/**
 * @description 关于界面
 */
public class AboutActivity extends SwipeActivity {
	TextView versionText;
	ImageView bottomImage;
	ImageView backButton;
	TextView agreeText;
	TextView policyText;

	/**
	 * The view fields must already be set. Example: on a 1080 px wide screen with a 720×240
	 * drawable, the height becomes 1080 × (240 / 720) = 360.
	 */
	public void setupViews() {
		String appVersion = "V" + AppInfoUtil.getVersionName(this);
		versionText.setText(appVersion);
		
		int screenWidth = ScreenUtils.getScreenWidth(this);
		Drawable rawImage = getResources().getDrawable(R.mipmap.bg_about_bottom);
		float rawHeight = rawImage.getIntrinsicHeight();
		float rawWidth = rawImage.getIntrinsicWidth();
		float finalHeight = screenWidth * (rawHeight / rawWidth);
		
		ViewGroup.LayoutParams params = bottomImage.getLayoutParams();
		params.width = screenWidth;
		params.height = (int) finalHeight;
		bottomImage.setLayoutParams(params);
		bottomImage.setMaxWidth(params.width);
		bottomImage.setMaxHeight(params.height);

		// Index 9 in this string and index 1 in the next each point at the opening 《.
		ViewUtil.highlightFrom("已阅读并同意云朵社《用户协议》", 9, agreeText);
		ViewUtil.highlightFrom("及《隐私政策》", 1, policyText);
	}
	
	public void closePage() {
		finish();
	}
	
	public void openUserAgreement() {
		WebViewActivity.start(this, ApiUrls.protocolUrl, "用户协议");
	}
	
	public void openPrivacyPolicy() {
		WebViewActivity.start(this, ApiUrls.privacyPolicyUrl, "隐私政策");
	}
}
