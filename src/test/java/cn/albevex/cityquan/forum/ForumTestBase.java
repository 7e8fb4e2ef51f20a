/*
 * Helpers shared by the forum tests fall into two groups. Static seeders add circles, threads and
 * floors to StubServer.state().forum, and navigators build each screen with Robolectric from the
 * intent the previous screen started. Seeding comes before a screen is opened, so the server
 * replacement answers with that data. next() and open() then set up each activity fully.
 * fragmentList() returns null while the wanted fragment has no view, so callers can poll until it
 * appears.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.fragment.PostListFragment2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ForumState;
import stubs.server.StubServer;

/** Seeds the forum of the server replacement and moves between the forum's screens. */
abstract class ForumTestBase extends AppTestBase {

	static ForumState forum() {
		return StubServer.state().forum;
	}

	/**
	 * fup names the parent circle's fid, and the tests pass "0" for a top-level circle.
	 */
	static ForumState.Circle circle(String fid, String name, String fup) {
		ForumState.Circle c = new ForumState.Circle();
		c.fid = fid;
		c.name = name;
		c.fup = fup;
		forum().circles.add(c);
		return c;
	}

	static ForumState.Thread thread(String tid, String fid, String subject, String authorid, long dateline) {
		ForumState.Thread t = new ForumState.Thread();
		t.tid = tid;
		t.fid = fid;
		t.subject = subject;
		t.authorid = authorid;
		t.dateline = dateline;
		forum().threads.add(t);
		return t;
	}

	/** Floor number position of thread tid (1 is the opening post). */
	static void floor(String tid, int position, String authorid, String message) {
		ForumState.Post p = new ForumState.Post();
		// The pid is tid, a dash and the position, for example 202-3. PostDetailTest uses that
		// form to find a floor through forum().post.
		p.pid = tid + "-" + position;
		p.tid = tid;
		p.position = position;
		p.authorid = authorid;
		p.message = message;
		// Later floors get later datelines: floor 1 is at NOW - 99 and floor 3 at NOW - 97.
		p.dateline = NOW - 100 + position;
		forum().posts.add(p);
		// Only floors after the opening post count as replies. forum().thread(tid) looks up the
		// thread, so seed it with thread() before its later floors.
		if (position > 1) forum().thread(tid).replies++;
	}

	/** An activity to start screens from, as the screens that open them would. */
	static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The screen from last started, built from its intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so each started screen is opened
		// once. When nothing was started, the test fails with the assertion message.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		return (T) open(intent);
	}

	static Activity open(Intent intent) {
		try {
			// The class named in the intent's component is loaded and built with that same intent,
			// so the screen gets the extras the app passed.
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test as an AssertionError, since open
			// declares no checked exception.
			throw new AssertionError(e);
		}
	}

	/** The list of the first fragment of the activity that is a cls, null while there is none. */
	static ListView fragmentList(FragmentActivity activity, Class<? extends Fragment> cls, int listId) {
		return fragmentList(activity, cls, null, 0, listId);
	}

	/** The same, of the fragment whose int argument arg is value (any when arg is null). */
	static ListView fragmentList(FragmentActivity activity, Class<? extends Fragment> cls, String arg, int value, int listId) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// A fragment without a view is skipped, so callers get null until its page is shown.
			// When arg is set, every matching fragment needs non-null arguments for the getInt
			// call.
			if (cls.isInstance(f) && f.getView() != null && (arg == null || f.getArguments().getInt(arg) == value)) {
				return (ListView) f.getView().findViewById(listId);
			}
		}
		return null;
	}

	/** The post list of a circle's first tab (全部), null until it is shown. */
	static ListView circlePosts(FragmentActivity circle) {
		return fragmentList(circle, PostListFragment2.class, "tabType", 1, R.id.listView);
	}

	static View popup(int viewId) {
		// Only the latest popup the application showed is examined, so call this right after the
		// click that opens the wanted popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no popup shown", popup);
		return popup.getContentView().findViewById(viewId);
	}
}
