package cn.albevex.cityquan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.widget.XListView;

import com.android.volley.RequestQueue;

import stubs.server.AccountState;
import stubs.server.StubServer;

/**
 * Runs the app in Robolectric against the server replacement: each test starts from an empty
 * server and from app singletons that hold no earlier test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Now in unix seconds, for the server's dates. */
	protected static final long NOW = System.currentTimeMillis() / 1000;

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
					if (f.get(null) instanceof RequestManager) {
						// What an earlier test left in flight is not delivered into this one.
						((RequestManager) f.get(null)).getRequestQueue().cancelAll(request -> true);
					}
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

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The list's own adapter, without its header and footer rows. */
	protected static ListAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The texts of every TextView under the view, in tree order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView) out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	/** Pulls the list down far enough to refresh it, as a finger does. */
	protected static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		idle();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/**
	 * Taps the list's footer while the server's path is down, waits for its spinner to stop, then
	 * taps it again with the server back: the caller checks that the failed page now arrives.
	 */
	protected static void loadMoreOnceFailingThenAgain(XListView list, String path) {
		// A request still out (such as a poll that the first page starts) would otherwise fail or land in between.
		runUntilAnswered("the requests before the next page");
		StubServer.state().failing.add(path);
		footer(list).performClick();
		assertTrue(list.isLoadingMore());
		runUntil("the failed page", () -> !list.isLoadingMore());
		StubServer.state().failing.clear();
		footer(list).performClick();
	}

	protected static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Taps row i of the list's own adapter. */
	protected static void clickRow(ListView list, int i) {
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the app's latest toast (ToastUtil shows a TextView), null before any. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/** A view in any window on screen (popups included), newest window first. */
	@SuppressWarnings("unchecked")
	protected static <V extends View> V window(int id) throws Exception {
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Object instance = global.getMethod("getInstance").invoke(null);
		Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		List<View> roots = (List<View>) views.get(instance);
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null) return (V) v;
		}
		throw new AssertionError("no view " + id + " on screen");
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
