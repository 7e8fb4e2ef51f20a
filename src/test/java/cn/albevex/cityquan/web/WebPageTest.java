/*
 * Exercises the web screens and the JavaScript bridges they expose: the agreement link on the
 * about screen, a login request through the "android" bridge, the device id call through the
 * "MMAPP" bridge, and a request to open a new web screen. Bridge objects are pulled from the web
 * view's shadow by the names they were registered under and called directly, as page script would
 * call them. Answers to the page come back as "javascript:" URLs loaded into the same web view, so
 * the tests watch the last loaded URL. page, webView and lastLoaded are the shared helpers for
 * this.
 */
package cn.albevex.cityquan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.AboutActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.WebViewActivity_;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.message.MessageTestBase;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.web.SingleWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.AccountState;

public class WebPageTest extends MessageTestBase {

	static WebViewActivity_ page(String url) {
		// The target URL travels in the "url" extra of an explicit intent.
		return open(WebViewActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_.class).putExtra("url", url));
	}

	static WebView webView(WebViewActivity_ screen) {
		return (WebView) screen.findViewById(R.id.webView);
	}

	static String lastLoaded(WebViewActivity_ screen) {
		return shadowOf(webView(screen)).getLastLoadedUrl();
	}

	@Test
	public void aboutsAgreementOpensTheWebScreenOnTheAgreementWithItsTitle() {
		AboutActivity_ about = open(AboutActivity_.class, null);
		about.findViewById(R.id.tv_agree).performClick();
		WebViewActivity_ web = openStarted(about, WebViewActivity_.class);
		assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		// The agreement URL is not loaded at once after the screen opens, so it is polled.
		runUntil("the agreement", () -> ApiUrls.protocolUrl.equals(lastLoaded(web)));
	}

	@Test
	public void aPageAskingForLoginGetsTheLoginCodeInItsJsMethodAfterLogin() {
		AccountState.User a = user("阿甲");
		WebViewActivity_ web = page("http://www.portal.example/event.html");
		WebViewBaseInterface android = (WebViewBaseInterface) shadowOf(webView(web)).getJavascriptInterface("android");
		// The JSON argument names the page function, here onLogin, that later receives the login
		// result.
		android.openMamaLogin("{\"jsmethod\":\"onLogin\"}");
		ShadowActivity.IntentForResult toLogin = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(LoginActivity_.class.getName(), toLogin.intent.getComponent().getClassName());

		// The login screen is built from the exact intent the web screen started for a result, so
		// its extras match the request.
		LoginActivity_ login = open(LoginActivity_.class, toLogin.intent);
		((TextView) login.findViewById(R.id.et_username)).setText(a.username);
		((TextView) login.findViewById(R.id.et_password)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		runUntil("the login", login::isFinishing);
		// The login screen's own result code and intent are handed back by hand to complete the
		// round trip.
		shadowOf(web).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

		runUntil("the page's login callback", () -> lastLoaded(web).startsWith("javascript:onLogin("));
		// The loaded URL doubles as the failure message, so a failed check shows what the page was
		// sent. The payload must contain "code":"0".
		assertTrue(lastLoaded(web), lastLoaded(web).contains("\"code\":\"0\""));
	}

	@Test
	public void theBridgesDeviceIdCallAnswersTheDeviceIdToTheCallback() {
		WebViewActivity_ web = page("http://www.portal.example/event.html");
		AppJsInterface mmapp = (AppJsInterface) shadowOf(webView(web)).getJavascriptInterface("MMAPP");
		// The arguments are the bridge method name, a second string passed as given, the callback
		// name and an empty JSON object.
		mmapp.invocation("fetchDeviceID", "1.0.0", "gotDevice", "{}");
		String deviceId = AppSettingsProvider.getInstance(web).getDeviceId();
		runUntil("the device id", () -> lastLoaded(web).startsWith("javascript:gotDevice("));
		// The id must appear quoted under the "deviceID" key and equal the value stored in
		// AppSettingsProvider.
		assertTrue(lastLoaded(web), lastLoaded(web).contains("\"deviceID\":\"" + deviceId + "\""));
	}

	@Test
	public void openNewWebOpensANewWebScreen() {
		WebViewActivity_ web = page("http://www.portal.example/event.html");
		WebViewBaseInterface android = (WebViewBaseInterface) shadowOf(webView(web)).getJavascriptInterface("android");
		// The argument gives the new screen's URL and title. The checks below cover only those
		// two, not isBackToClose.
		android.openNewWeb("{\"url\":\"http://www.portal.example/rule.html\",\"title\":\"活动规则\",\"isBackToClose\":1}");
		runUntil("the new web screen", () -> shadowOf(web).peekNextStartedActivity() != null);
		SingleWebActivity rules = openStarted(web, SingleWebActivity.class);
		assertEquals("活动规则", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
		runUntil("the rules", () -> "http://www.portal.example/rule.html".equals(lastLoaded(rules)));
	}
}
