/*
 * Drives the login flow in Robolectric against the stub server. It covers the Mine tab's login
 * prompt, a right and a wrong password, an empty password, the image-code challenge after repeated
 * failures, and logout. Each test puts accounts into the server's state, works the screens by
 * clicks, and waits with runUntil on a toast, the session or the server's records, because answers
 * arrive from background threads. codeDialog picks the image-code dialog out of the shown dialogs
 * by the edit field it holds.
 */
package cn.albevex.cityquan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.EditinfoActivity_;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.http.passport.PassportManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountState;
import stubs.server.StubServer;

public class LoginTest extends AccountTestBase {

	@Test
	public void theMineTabsLoginPromptOpensTheLoginScreen() {
		HomeActivity_ home = open(HomeActivity_.class, null);
		// Nothing logs in first, so the header fragment looked up is the login one. Its button
		// only starts the login screen, which is checked through the class of the next started
		// activity.
		mineHeader(home, "mUserLoginFragment").findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theRightPasswordLogsInTheMineTabShowsTheUserAndNewPostGoesThrough() throws Exception {
		AccountState.User alice = user("alice");
		logIn("alice");
		assertEquals(alice.uid, session().getUid());
		// The userInfo request must carry the hash that the login stored in the session, which
		// ties the app's session to what the server saw.
		assertEquals(session().getHash(), StubServer.requests("/member/v200/usercenter/userInfo").get(0).param("hash"));

		HomeActivity_ home = open(HomeActivity_.class, null);
		assertEquals("alice", ((TextView) mineHeader(home, "mUserInfoFragment").findViewById(R.id.tv_mine_name)).getText().toString());
		// The more button opens a popup. window() searches every window, newest first, so it finds
		// the new-post button inside that popup and not only in the activity.
		home.findViewById(R.id.homepage).performClick();
		home.findViewById(R.id.iv_more).performClick();
		window(R.id.btnNewPosts).performClick();
		assertEquals("cn.albevex.cityquan.activity.CirclePostsAddActivity_",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
		user("alice");
		LoginActivity_ login = submitLogin("alice", "wrongpass");
		// The toast holds the server's refusal message, so waiting for it makes sure the answer
		// arrived before the session is checked to have no uid.
		runUntil("the refusal", () -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(session().hasUid());
	}

	@Test
	public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
		user("alice");
		LoginActivity_ login = submitLogin("alice", "");
		// The empty password is refused without a request, so the toast is already there. settle
		// comes before the request records are read, so that a late request would still be
		// counted.
		assertEquals("密码格式错误", toast());
		settle();
		assertTrue(StubServer.requests("/appindex/register").isEmpty());
		assertTrue(StubServer.requests("/appindex/index").isEmpty());
		assertFalse(login.isFinishing());
	}

	@Test
	public void afterTheErrnoAskingForACodeTheImageCodeDialogAppearsAndTheRightCodeLogsIn() {
		AccountState.User alice = user("alice");
		// Giving alice the server's threshold of failed logins makes the next login answer with
		// the errno that asks for an image code.
		alice.failedLogins = account().failuresBeforeCode;
		LoginActivity_ login = submitLogin("alice", PASSWORD);
		runUntil("the image code dialog", () -> codeDialog() != null);
		Dialog dialog = codeDialog();
		// The dialog's image arrives after the dialog shows, so the two settle calls come before
		// the drawable is checked to be a bitmap.
		settle();
		settle();
		assertTrue(((ImageView) dialog.findViewById(R.id.mImageView)).getDrawable() instanceof BitmapDrawable);
		((TextView) dialog.findViewById(R.id.mEditText)).setText(account().imageCodes.get("alice"));
		dialog.findViewById(R.id.mOk).performClick();
		runUntil("the login", login::isFinishing);
		assertEquals(alice.uid, session().getUid());
	}

	@Test
	public void logoutReturnsTheMineTabToTheLoginPrompt() {
		user("alice");
		logIn("alice");
		String hash = session().getHash();
		HomeActivity_ home = open(HomeActivity_.class, null);
		assertNotNull(mineHeader(home, "mUserInfoFragment"));

		EditinfoActivity_ edit = open(EditinfoActivity_.class, null);
		// Only the passport logout can end the session here, and with no AES key it waits for a new
		// one, so it is sent after the app's session is cleared.
		StubServer.state().failing.add("/index/logout");
		PassportManager.clearSession();
		edit.findViewById(R.id.tv_logout).performClick();
		// The screen finishes and the app session clears at the tap itself, without waiting for
		// the server.
		assertTrue(edit.isFinishing());
		assertFalse(session().hasUid());
		assertNull(session().getPassportUserInfo().app_auth_token);
		// The server-side session keyed by the old hash disappears only once the passport logout
		// lands, so the test waits for that.
		runUntil("the passport logout", () -> account().sessions.get(hash) == null);

		HomeActivity_ again = open(HomeActivity_.class, null);
		// A new home screen shows the login fragment in place of the info fragment.
		assertNull(mineHeader(again, "mUserInfoFragment"));
		assertNotNull(mineHeader(again, "mUserLoginFragment").findViewById(R.id.btn_login));
	}

	private static Dialog codeDialog() {
		// getShownDialogs can include dialogs that are already closed, so isShowing is checked.
		// The mEditText field marks the image-code dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.mEditText) != null) return d;
		}
		return null;
	}
}
