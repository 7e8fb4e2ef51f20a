package cn.albevex.cityquan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.session.UserSession;

import com.android.volley.RequestQueue;

import stubs.server.AccountState;
import stubs.server.StubServer;

/**
 * Runs the app in Robolectric against the server replacement: each test starts from an empty
 * server and from app singletons that hold no earlier test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The app's process-wide singletons, dropped so each test starts as a fresh process would. */
	private static final String[] SINGLETONS = {
			"cn.albevex.cityquan.app.DataInitializer",
			"cn.albevex.cityquan.data.ReadTracker",
			"cn.albevex.cityquan.http.RequestManager",
			"cn.albevex.cityquan.mqtt.PushCountManager",
			"cn.albevex.cityquan.prefs.CityquanPrefs",
			"cn.albevex.cityquan.prefs.DebugSettings",
			"cn.albevex.cityquan.prefs.OAuthInfo",
			"cn.albevex.cityquan.prefs.PrivateSettings",
			"cn.albevex.cityquan.prefs.SearchHistoryStore",
			"cn.albevex.cityquan.prefs.YeahListStore",
			"cn.albevex.cityquan.storage.FileStorage",
			"cn.albevex.cityquan.util.FileCache",
			"cn.albevex.cityquan.util.ImageLoader",
			"cn.albevex.cityquan.util.LoginChecker",
			"cn.albevex.cityquan.session.UserSession",
			"cn.albevex.hotfix.DexFileStore",
			"cn.albevex.hotfix.PatchDirHelper",
			"cn.albevex.hotfix.config.ConfigStore",
			"cn.albevex.toolbox.db.HistoryDatabase",
	};

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
		for (String name : SINGLETONS) {
			Class<?> c;
			try {
				c = Class.forName(name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Runs the main looper, letting background threads (Volley, AsyncTask) deliver, until cond holds. */
	protected static void runUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Runs the main looper until every request the app has sent has had its answer delivered. */
	protected static void runUntilAnswered(String what) {
		RequestQueue queue = RequestManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
		runUntil(what, () -> {
			int[] inFlight = {0};
			queue.cancelAll(request -> {
				inFlight[0]++;
				return false;
			});
			return inFlight[0] == 0;
		});
	}

	/** A user the server knows, logged in on the device. */
	protected static void logIn(String uid, String name) {
		user(uid, name);
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		session.setUid(uid);
		session.setHash("hash" + uid);
		session.setUsername(name);
		session.setNewHash("1");
	}

	/** A user the server knows. */
	protected static void user(String uid, String name) {
		AccountState.User u = new AccountState.User();
		u.uid = uid;
		u.username = name;
		StubServer.state().account.users.put(uid, u);
	}
}
