/*
 * Shared helpers for the message tests. user() adds an account to the stub server with a session
 * keyed "hash" + uid. as() writes the same uid and hash into the app's UserSession, so the app's
 * later requests are answered as that user. The other helpers find a screen started by a click,
 * the list inside a pager tab, and rows past the headers. They also read a view's red-dot flag by
 * reflection.
 */
package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.session.UserSession;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountState;
import stubs.server.StubServer;

/** Users of the server replacement, the session of one of them, and the lists of the message screens. */
public abstract class MessageTestBase extends AppTestBase {

	/** A user of the server with a login session "hash" + uid. */
	protected static AccountState.User user(String name) {
		// All users share one password; tests switch users through as(), not the login screen.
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

	/** Opens the screen that from started last, checking it is the expected one. */
	protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
		// If nothing was started the intent is null and the class name check fails on it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** The list of the fragment of that class on the screen (a tab of the pager). */
	protected static ListView list(FragmentActivity screen, Class<?> fragmentClass) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			// The first fragment of the class wins; if there is none, the AssertionError names the
			// missing class.
			if (fragmentClass.isInstance(f)) return (ListView) f.getView().findViewById(R.id.listView);
		}
		throw new AssertionError("no " + fragmentClass.getSimpleName());
	}

	/** The list of the pager's page at position. */
	protected static ListView page(FragmentActivity screen, int position) {
		// "android:switcher:" + pager id + ":" + position is the tag FragmentPagerAdapter gives
		// its pages, so the page is found without its adapter.
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return (ListView) f.getView().findViewById(R.id.listView);
	}

	/** The list's own rows, without its header and footer. */
	protected static View row(ListView list, int i) {
		// Adds the header count because adapter positions include headers, so row(list, 0) is the
		// first real row.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** Whether the view's red dot (TipHttpImageView, a tab of TabPageIndicator) is on. */
	protected static boolean tipOn(View view) throws Exception {
		// Walks up from the view's own class, since the private tipOn field may be declared in a
		// superclass; if no class declares it the view has no red dot and the test fails.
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

}
