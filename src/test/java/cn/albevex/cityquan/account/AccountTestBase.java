/*
 * Shared steps for the account tests. user seeds a stub-server account with the common password.
 * submitLogin fills the login screen's fields and taps login, and logIn waits until that screen
 * finishes. mineHeader opens the mine tab and returns the first row of the chosen child page's
 * menu list, or null when that page is absent or hidden. restartSession clears the session and
 * preferences singletons so they are built again from the stored preferences.
 */
package cn.albevex.cityquan.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.session.UserSession;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountState;
import stubs.server.StubServer;

/** Users on the server replacement, the login screen, and views in popups and toasts. */
abstract class AccountTestBase extends AppTestBase {

	static final String PASSWORD = "secret1";

	static AccountState account() {
		return StubServer.state().account;
	}

	static AccountState.User user(String name) {
		// Every user made here shares PASSWORD, which logIn types.
		return account().addUser(name, PASSWORD);
	}

	static UserSession session() {
		return UserSession.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Types the name and password into the login screen and taps login. */
	static LoginActivity_ submitLogin(String name, String password) {
		LoginActivity_ login = open(LoginActivity_.class, null);
		type(login, R.id.et_username, name);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	static void logIn(String name) {
		LoginActivity_ login = submitLogin(name, PASSWORD);
		// The login screen finishing is the sign of success; a refused login leaves it open, and
		// the wait fails on its timeout.
		runUntil("the login of " + name, login::isFinishing);
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Lets animations and delayed posts run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The header of the mine tab's page: the login prompt ("mUserLoginFragment") or the user's page ("mUserInfoFragment"). */
	static View mineHeader(HomeActivity_ home, String page) {
		home.findViewById(R.id.mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mMineFragment");
		Fragment f = mine.getChildFragmentManager().findFragmentByTag(page);
		// Returning null lets callers assert which of the two pages the mine tab shows at the
		// moment.
		if (f == null || f.isHidden()) return null;
		ListView list = (ListView) f.getView().findViewById(R.id.lv_mine_menu);
		// The header is taken as position 0 of the menu list's adapter, built new by getView.
		return list.getAdapter().getView(0, null, list);
	}

	/** As a new process would: the session read back from the preferences. */
	static void restartSession() throws Exception {
		// Uses the same self-typed static rule as the setup but only for these two classes, so
		// other singletons and the stub server keep their state.
		for (Class<?> c : new Class<?>[] {UserSession.class, cn.albevex.cityquan.prefs.CityquanPrefs.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}
}
