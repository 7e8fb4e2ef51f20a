/*
 * Checks the checks in UserActivity.open. Logged out, it toasts the login hint and starts
 * LoginActivity_. As A, opening A's own page toasts a refusal and starts nothing. Opening B's page
 * starts UserActivity with B's uid in friend_uid.
 */
package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.activity.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.AccountState;

public class OwnPageTest extends MessageTestBase {

	@Test
	public void onesOwnPageIsRefusedAndLoggedOutTheLoginOpens() {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		// A bare Activity is the caller, so the intents it starts can be read from its shadow.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();

		UserActivity.open(from, b.uid);
		assertEquals("您还没有登录，请登录后再查看", toast());
		assertEquals("cn.albevex.cityquan.activity.LoginActivity_",
				shadowOf(from).getNextStartedActivity().getComponent().getClassName());

		as(a);
		UserActivity.open(from, a.uid);
		assertEquals("无法查看自己的个人主页", toast());
		// getNextStartedActivity consumes each intent, so null here shows the own-page call
		// started nothing after the login screen.
		assertNull(shadowOf(from).getNextStartedActivity());

		UserActivity.open(from, b.uid);
		Intent page = shadowOf(from).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(b.uid, page.getStringExtra("friend_uid"));
	}
}
