/*
 * Covers logging in through QQ, WeChat and Weibo from the login screen, checked against the
 * account state of the server replacement. An unbound QQ identity leads to a web bind page whose
 * URL carries the openid. Once account().bindings maps that identity to a user, the same click
 * logs in and closes the screen. WeChat's answer passes through WXEntryActivity and creates an
 * account with isRand "1". The profile screen, started with request code 110, then gives that
 * account a name and sets isRand to "0".
 */
package cn.albevex.cityquan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.ImproveUserActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.AccountState;

public class SocialTest extends AccountTestBase {

	@Test
	public void qqLoginOpensTheBindPageForANewAccountAndLogsInABoundOne() {
		LoginActivity_ login = open(LoginActivity_.class, null);
		login.findViewById(R.id.iv_qqlogin).performClick();
		ShadowActivity shadow = shadowOf(login);
		// The bind page is started asynchronously, so the test polls the shadow with peek, which
		// leaves the intent in place for getNextStartedActivity to take.
		runUntil("the bind page", () -> shadow.peekNextStartedActivity() != null);
		Intent bind = shadow.getNextStartedActivity();
		assertEquals("cn.albevex.cityquan.activity.WebViewActivity_", bind.getComponent().getClassName());
		assertTrue(bind.getStringExtra("url"), bind.getStringExtra("url").contains("qq/register?"));
		assertTrue(bind.getStringExtra("url").contains("openid=stub-qq-openid"));

		// Bindings are keyed as provider, colon, external id. Putting the stub openid under that
		// key is what turns the second click into a login instead of a bind page.
		AccountState.User alice = user("alice");
		account().bindings.put("qq:stub-qq-openid", alice.uid);
		login.findViewById(R.id.iv_qqlogin).performClick();
		runUntil("the QQ login", login::isFinishing);
		assertEquals(alice.uid, session().getUid());
		assertEquals("1", session().getLoginType());
	}

	@Test
	public void weChatLoginMakesAnAccountAndTheProfileIsCompletedWithAName() {
		LoginActivity_ login = open(LoginActivity_.class, null);
		login.findViewById(R.id.iv_wxlogin).performClick();
		ShadowActivity shadow = shadowOf(login);
		runUntil("WeChat's answer", () -> shadow.peekNextStartedActivity() != null);
		// The intent the login screen started is handed to WXEntryActivity, the screen that
		// receives WeChat's answer.
		open(WXEntryActivity.class, shadow.getNextStartedActivity());
		// The array has one element so that the lambda can store the match it finds.
		ShadowActivity.IntentForResult[] improve = new ShadowActivity.IntentForResult[1];
		runUntil("the profile screen", () -> {
			// Several starts can queue up, so each check drains all of them and keeps the one with
			// request code 110. The next assertion requires that start to target
			// ImproveUserActivity_.
			for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null;) {
				if (r.requestCode == 110) improve[0] = r;
			}
			return improve[0] != null;
		});
		assertEquals(ImproveUserActivity_.class.getName(), improve[0].intent.getComponent().getClassName());
		// The new account is looked up by the uid the session now holds, so the later username and
		// isRand checks read the same record.
		AccountState.User made = account().users.get(session().getUid());
		assertEquals("1", made.isRand);

		ImproveUserActivity_ screen = open(ImproveUserActivity_.class, improve[0].intent);
		type(screen, R.id.et_user_name, "wxfan");
		screen.findViewById(R.id.btn_save).performClick();
		runUntil("the name", screen::isFinishing);
		assertEquals("wxfan", made.username);
		assertEquals("0", made.isRand);
		assertEquals("wxfan", session().getUsername());
	}

	@Test
	public void weiboLoginThroughTheStandInLogsIn() {
		// The binding is put in place before the click, so the Weibo login goes straight to
		// finishing the screen with no bind page.
		AccountState.User alice = user("alice");
		account().bindings.put("weibo:stub-weibo-uid", alice.uid);
		LoginActivity_ login = open(LoginActivity_.class, null);
		login.findViewById(R.id.iv_wblogin).performClick();
		runUntil("the Weibo login", login::isFinishing);
		assertEquals(alice.uid, session().getUid());
		assertEquals("3", session().getLoginType());
	}
}
