/*
 * Checks that the user's own yeah list shows only that user's posts, newest first behind a camera
 * row. The recent post must carry the today label, and clicking a row must open the detail screen
 * with the post's tid.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.albevex.cityquan.activity.MineYeahActivity_;
import cn.albevex.cityquan.activity.YeahDetailActivity_;
import cn.albevex.cityquan.fragment.YeahListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.YeahState;

public class MineYeahTest extends YeahTestBase {

	@Test
	public void myYeahListsTheUsersPosts() {
		logIn("7", "小明");
		yeah().addTopic("1", "晒美食");
		// Posts are timed back from NOW by three days, two days and one minute. Only the two by
		// user id 7 should be listed.
		yeah().addPost("1", "7", null, "早饭", NOW - 3 * 86400);
		yeah().addPost("1", "8", "阿花", "别人的", NOW - 2 * 86400);
		YeahState.Post mine = yeah().addPost("1", "7", null, "午饭", NOW - 60);

		MineYeahActivity_ activity = Robolectric.buildActivity(MineYeahActivity_.class).setup().get();
		View list = fragment(activity, YeahListFragment.class).getView();
		// The camera row, then the user's two posts, newest first.
		runUntil("the user's posts", () -> count(list) == 3);
		assertTrue(texts(row(list, 1)).contains("午饭"));
		assertTrue(texts(row(list, 2)).contains("早饭"));
		// The post from a minute ago is expected under the today label, followed by a space.
		assertTrue(texts(row(list, 1)).contains("今天 "));

		clickRow(list, 1);
		Intent open = nextStarted(activity);
		assertEquals(YeahDetailActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(mine.tid, open.getStringExtra("tid"));
	}
}
