package cn.albevex.cityquan.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.session.UserSession;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountState;
import stubs.server.StubServer;

/** Users on the server replacement, the login screen, and views in popups and toasts. */
abstract class AccountTestBase extends AppTestBase {

	static final String PASSWORD = "secret1";

	static AccountState account() {
		return StubServer.state().account;
	}

	static AccountState.User user(String name) {
		return account().addUser(name, PASSWORD);
	}

	static UserSession session() {
		return UserSession.getInstance(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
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
		runUntil("the login of " + name, login::isFinishing);
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/** Lets animations and delayed posts run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A view in any window on screen (popups included), newest window first. */
	@SuppressWarnings("unchecked")
	static <V extends View> V window(int id) throws Exception {
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Object instance = global.getMethod("getInstance").invoke(null);
		Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		List<View> roots = (List<View>) views.get(instance);
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null) return (V) v;
		}
		return null;
	}

	/** The header of the mine tab's page: the login prompt ("mUserLoginFragment") or the user's page ("mUserInfoFragment"). */
	static View mineHeader(HomeActivity_ home, String page) {
		home.findViewById(R.id.mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mMineFragment");
		Fragment f = mine.getChildFragmentManager().findFragmentByTag(page);
		if (f == null || f.isHidden()) return null;
		ListView list = (ListView) f.getView().findViewById(R.id.lv_mine_menu);
		return list.getAdapter().getView(0, null, list);
	}

	/** As a new process would: the session read back from the preferences. */
	static void restartSession() throws Exception {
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
