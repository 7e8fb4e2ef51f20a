/*
 * Header shown on the profile page when no user is signed in, offering message, register, login
 * and settings actions. bindData only delegates to the parent and refreshUi does nothing here, so
 * the shown content comes from the layout itself. Each open method starts another screen, and
 * openRegister chooses between a web page and the native registration screen.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.RegisterActivity_;
import cn.albevex.cityquan.activity.SettingActivity;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.common.token.TokenHelper;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 未登陆时的用户信息View
 * 
 */
public class MineLoginHeadView extends AdapterItemView{
	
	ImageView msgIcon;
	
	Button registerButton;

	Button loginButton;
	
	public MineLoginHeadView(Context context) {
		super(context);
	}
	
	public void refreshUi() {
	}
	
	@Override
	public void bindData(Object data) {
		super.bindData(data);
	}
	
	void openLogin() {
		EventTracker.onEvent(context, "me_login");
		Intent intent = new Intent(context, LoginActivity_.class);
		context.startActivity(intent);
	}
	void openRegister() {
		EventTracker.onEvent(context, "me_register");
		// When the stored reg_goto setting equals "1", ignoring case, registration opens in a
		// WebView at regStep1Url. The URL carries a signed parameter map with the platform id
		// under "color". Any other value opens RegisterActivity_.
		if("1".equalsIgnoreCase(PrivateSettings.getInstance(context).getString("reg_goto"))){
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("color", AppConfig.platformId);
			RequestSigner.addSignatureWithKey(param, TokenHelper.getModuleName(15), 18);
			WebViewActivity.start(context, HttpUtils.appendParams(ApiUrls.regStep1Url,param), "", 2);

		}else{
			Intent intent = new Intent(context, RegisterActivity_.class);
			context.startActivity(intent);
		}
	}
	void openLoginDirect() {
		Intent intent = new Intent(context, LoginActivity_.class);
		context.startActivity(intent);
	}
	
	void openSettings() {
		SettingActivity.start(context);
	}
	
}
