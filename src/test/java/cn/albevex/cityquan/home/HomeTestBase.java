/*
 * Gives the home-screen tests a running HomeActivity_, plus helpers that seed forum circles and
 * threads into the stub server's shared state before the activity starts. startHome() must run
 * before openTab() or nextStarted(), because both read the home field it sets. header() reads list
 * rows through the adapter.
 */
package cn.albevex.cityquan.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.activity.HomeActivity_;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ForumState;
import stubs.server.StubServer;

/** Seeds the server replacement and reaches into the home tabs' lists. */
abstract class HomeTestBase extends AppTestBase {

	/**
	 * Kept so tests can drive the lifecycle after start, as MineTabTest does with
	 * pause().resume().
	 */
	ActivityController<HomeActivity_> controller;
	HomeActivity_ home;

	void startHome() {
		// setup() takes the activity through create, start and resume, so its fragments exist when
		// this returns.
		controller = Robolectric.buildActivity(HomeActivity_.class).setup();
		home = controller.get();
	}

	/** Opens the tab behind the bottom button id and returns its fragment. */
	Fragment openTab(int buttonId, String tag) {
		home.findViewById(buttonId).performClick();
		// Idling the main looper runs the fragment transaction the click posted; without it the
		// tag lookup can return null.
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Returns the added record so callers can set flags such as recommend or hot on it.
	 */
	static ForumState.Circle circle(String fid, String name) {
		ForumState.Circle c = new ForumState.Circle();
		c.fid = fid;
		c.name = name;
		StubServer.state().forum.circles.add(c);
		return c;
	}

	static ForumState.Thread thread(String tid, String fid, String subject, long dateline) {
		ForumState.Thread t = new ForumState.Thread();
		t.tid = tid;
		t.fid = fid;
		t.subject = subject;
		t.dateline = dateline;
		StubServer.state().forum.threads.add(t);
		return t;
	}

	/** Header i of the list (0 is the pull-to-refresh header of an XListView). */
	static View header(ListView list, int i) {
		// Goes through the adapter, whose positions include headers, so index i reaches header
		// rows as well as items.
		return list.getAdapter().getView(i, null, list);
	}

	Intent nextStarted() {
		return shadowOf(home).getNextStartedActivity();
	}
}
