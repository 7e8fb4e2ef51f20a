/*
 * Checks the yeah home screen. Its topic fragment and newest-stream fragment load from the
 * StubServer state, and tapping a topic opens YeahListActivity with that topic's posts and title.
 * Fragments are found by type among all of the activity's fragments, and each list is polled until
 * it holds the seeded count.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.YeahHomeActivity;
import cn.albevex.cityquan.activity.YeahListActivity;
import cn.albevex.cityquan.fragment.YeahListFragment2;
import cn.albevex.cityquan.fragment.YeahTopicFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YeahHomeTest extends YeahTestBase {

	@Test
	public void homeShowsTheTopicsAndTheNewestStream() {
		yeah().addTopic("1", "晒美食");
		yeah().addTopic("2", "晒萌宠");
		yeah().addPost("1", "8", "阿花", "今天的午饭", NOW - 60);
		// This post is 30 s newer than the first, so it must be row 0 of the newest stream.
		yeah().addPost("2", "9", "阿草", "我家的猫", NOW - 30);

		YeahHomeActivity home = Robolectric.buildActivity(YeahHomeActivity.class).setup().get();
		View topics = fragment(home, YeahTopicFragment.class).getView().findViewById(R.id.listView);
		runUntil("the topics", () -> count(topics) == 2);
		// Topic titles are shown wrapped in #.
		assertTrue(texts(row(topics, 0)).contains("#晒美食#"));
		View newest = fragment(home, YeahListFragment2.class).getView().findViewById(R.id.listView);
		runUntil("the newest stream", () -> count(newest) == 2);
		assertTrue(texts(row(newest, 0)).contains("我家的猫"));
		assertTrue(texts(row(newest, 1)).contains("今天的午饭"));
	}

	@Test
	public void aTopicOpensItsStream() {
		yeah().addTopic("1", "晒美食");
		yeah().addTopic("2", "晒萌宠");
		yeah().addPost("1", "8", "阿花", "今天的午饭", NOW - 60);
		yeah().addPost("2", "9", "阿草", "我家的猫", NOW - 30);
		YeahHomeActivity home = Robolectric.buildActivity(YeahHomeActivity.class).setup().get();
		View topics = fragment(home, YeahTopicFragment.class).getView().findViewById(R.id.listView);
		runUntil("the topics", () -> count(topics) == 2);

		// The click goes to root_group inside a freshly built row for topic 2, and it must start
		// the list activity.
		row(topics, 1).findViewById(R.id.root_group).performClick();
		Intent open = nextStarted(home);
		assertEquals(YeahListActivity.class.getName(), open.getComponent().getClassName());
		YeahListActivity list = Robolectric.buildActivity(YeahListActivity.class, open).setup().get();
		View stream = fragment(list, YeahListFragment2.class).getView().findViewById(R.id.listView);
		// Only topic 2's single post may appear, so the stream is filtered by the topic carried in
		// the intent.
		runUntil("the topic's stream", () -> count(stream) == 1);
		assertTrue(texts(row(stream, 0)).contains("我家的猫"));
		assertEquals("晒萌宠", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
	}
}
