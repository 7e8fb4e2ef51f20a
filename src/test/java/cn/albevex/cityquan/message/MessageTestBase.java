package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.session.UserSession;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountState;
import stubs.server.StubServer;

/** Users of the server replacement, the session of one of them, and the lists of the message screens. */
public abstract class MessageTestBase extends AppTestBase {

	/** A user of the server with a login session "hash" + uid. */
	protected static AccountState.User user(String name) {
		AccountState.User u = StubServer.state().account.addUser(name, "secret1");
		StubServer.state().account.sessions.put("hash" + u.uid, u.uid);
		return u;
	}

	/** The app's session is u's, as after u logged in. */
	protected static void as(AccountState.User u) {
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		session.setUid(u.uid);
		session.setHash("hash" + u.uid);
		session.setUsername(u.username);
		session.setNewHash("1");
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that from started last, checking it is the expected one. */
	protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** The list of the fragment of that class on the screen (a tab of the pager). */
	protected static ListView list(FragmentActivity screen, Class<?> fragmentClass) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (fragmentClass.isInstance(f)) return (ListView) f.getView().findViewById(R.id.listView);
		}
		throw new AssertionError("no " + fragmentClass.getSimpleName());
	}

	/** The list of the pager's page at position. */
	protected static ListView page(FragmentActivity screen, int position) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return (ListView) f.getView().findViewById(R.id.listView);
	}

	/** The list's own rows, without its header and footer. */
	protected static ListAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void clickRow(ListView list, int i) {
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(list, i), position, position);
	}

	/** Whether the view's red dot (TipHttpImageView, a tab of TabPageIndicator) is on. */
	protected static boolean tipOn(View view) throws Exception {
		for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("tipOn");
				f.setAccessible(true);
				return f.getBoolean(view);
			} catch (NoSuchFieldException e) {
				// a superclass holds it
			}
		}
		throw new AssertionError("no red dot on " + view);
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

	/** The text of the app's latest toast (ToastUtil shows a TextView). */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}
}
