/*
 * Tests the yeah detail screen against posts and comments seeded in the StubServer state. It
 * covers opening the screen from a topic's stream, liking and unliking while the stream row
 * follows, replying, deleting an own comment, collecting and uncollecting, and deleting an own
 * yeah after confirming. seed() must run first, since it sets the post field that the helpers and
 * tests read. The detail list has header rows before the comments. head() reads row 1 of the full
 * adapter, while count() and row() read only the wrapped adapter, where index 0 is the first
 * comment.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.YeahDetailActivity;
import cn.albevex.cityquan.activity.YeahDetailActivity_;
import cn.albevex.cityquan.activity.YeahListActivity;
import cn.albevex.cityquan.fragment.YeahListFragment2;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import stubs.server.YeahState;

public class YeahDetailTest extends YeahTestBase {

	/**
	 * Set by seed(); null until then.
	 */
	YeahState.Post post;

	void seed() {
		yeah().addTopic("1", "晒美食");
		user("8", "阿花");
		// The author name passed is null, yet the header must show 阿花. The name therefore has to
		// come from the user record made just above.
		post = yeah().addPost("1", "8", null, "今天的午饭", NOW - 600);
		yeah().addComment(post.tid, "8", "阿花", "自己先赞一个", NOW - 500);
		yeah().addComment(post.tid, "9", "阿草", "看着好香", NOW - 400);
	}

	YeahDetailActivity_ openDetail() {
		YeahDetailActivity_ detail = detail(post.tid);
		ListView list = (ListView) detail.findViewById(R.id.listView);
		// Waits only until some item appears. Tests that need every comment wait again for an
		// exact count.
		runUntil("the post and its comments", () -> count(list) > 0);
		return detail;
	}

	static ListView comments(YeahDetailActivity detail) {
		return (ListView) detail.findViewById(R.id.listView);
	}

	/** The header view (row 1 after the pull-to-refresh header) of the detail's list. */
	static View head(YeahDetailActivity detail) {
		// Uses the full adapter, headers included, unlike row(). Position 0 is the pull-to-refresh
		// header.
		return comments(detail).getAdapter().getView(1, null, comments(detail));
	}

	static PopupWindow menu() {
		// Each tap on a menu button shows a new popup, so this must be read after the tap that
		// opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void aPostOpensItsDetailWithItsComments() {
		seed();
		YeahListActivity topic = Robolectric.buildActivity(YeahListActivity.class,
				new Intent().putExtra("", "1").putExtra("topic_title", "晒美食")).setup().get();
		View stream = fragment(topic, YeahListFragment2.class).getView().findViewById(R.id.listView);
		runUntil("the stream", () -> count(stream) == 1);
		clickRow(stream, 0);
		// clickRow added the header count to the position. The tap must start the detail with the
		// post's tid as an extra.
		Intent open = nextStarted(topic);
		assertEquals(post.tid, open.getStringExtra("tid"));

		YeahDetailActivity_ detail = Robolectric.buildActivity(YeahDetailActivity_.class, open).setup().get();
		runUntil("the comments", () -> count(comments(detail)) == 2);
		assertTrue(texts(head(detail)).contains("今天的午饭"));
		assertTrue(texts(head(detail)).contains("阿花"));
		// The comment from NOW - 400 is row 0 and the one from NOW - 500 is row 1, so comments are
		// shown newest first.
		assertTrue(texts(row(comments(detail), 0)).contains("看着好香"));
		assertTrue(texts(row(comments(detail), 1)).contains("自己先赞一个"));
	}

	@Test
	public void likeTogglesTheCountAndTheListRowFollows() {
		seed();
		logIn("7", "小明");
		YeahListActivity topic = Robolectric.buildActivity(YeahListActivity.class,
				new Intent().putExtra("", "1").putExtra("topic_title", "晒美食")).setup().get();
		// The topic stream stays alive while the detail is open, so its row shows whether a like
		// made in the detail reached the list.
		View stream = fragment(topic, YeahListFragment2.class).getView().findViewById(R.id.listView);
		runUntil("the stream", () -> count(stream) == 1);
		YeahDetailActivity_ detail = openDetail();

		head(detail).findViewById(R.id.tv_love).performClick();
		runUntil("the like", () -> yeah().likers(post.tid).contains("7"));
		// The row is built fresh on every check, so the count reflects the adapter's current data
		// and not an old view.
		runUntil("the row's count", () -> "1".equals(((TextView) row(stream, 0).findViewById(R.id.tv_love)).getText().toString()));

		head(detail).findViewById(R.id.tv_love).performClick();
		runUntil("the unlike", () -> yeah().likers(post.tid).isEmpty());
		runUntil("the row's count", () -> "0".equals(((TextView) row(stream, 0).findViewById(R.id.tv_love)).getText().toString()));
	}

	@Test
	public void aReplyComesFirstAndAnEmptyReplyIsRefused() {
		seed();
		logIn("7", "小明");
		YeahDetailActivity_ detail = openDetail();
		EditText input = (EditText) detail.findViewById(R.id.et_content);

		input.setText("");
		detail.findViewById(R.id.tv_reply).performClick();
		// After idling, no send request may have reached the server: an empty reply is stopped
		// before any request is made.
		idle();
		assertTrue(StubServer.requests("/show/v200/send/post").isEmpty());

		input.setText("我也想吃");
		detail.findViewById(R.id.tv_reply).performClick();
		runUntil("the reply", () -> count(comments(detail)) == 3);
		// The reply lands at row 0, ahead of the seeded comments. It is sent with the logged-in
		// uid, and the input is cleared afterwards.
		assertTrue(texts(row(comments(detail), 0)).contains("我也想吃"));
		assertEquals("7", StubServer.requests("/show/v200/send/post").get(0).param("uid"));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void deletingAnOwnCommentRemovesIt() {
		seed();
		logIn("7", "小明");
		yeah().addComment(post.tid, "7", "小明", "删掉我", NOW - 100);
		YeahDetailActivity_ detail = openDetail();
		runUntil("the comments", () -> count(comments(detail)) == 3);
		// Moves the main looper 100 ms so the list has laid out its child views before getChildAt
		// reads them.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// The newest comment is the first row after the two headers.
		comments(detail).getChildAt(2).performLongClick();
		// tv_left in the long-click popup is the delete choice for an own comment.
		menu().getContentView().findViewById(R.id.tv_left).performClick();
		runUntil("the comment gone", () -> count(comments(detail)) == 2);
		assertFalse(texts(row(comments(detail), 0)).contains("删掉我"));
		// Of the three comments on the server, the two seeded by seed() remain.
		assertEquals(2, yeah().comments.size());
	}

	@Test
	public void collectToggles() {
		seed();
		logIn("7", "小明");
		YeahDetailActivity_ detail = openDetail();

		detail.findViewById(R.id.iv_right).performClick();
		// The viewer is not the author, so tv_delete carries the collect entry; its text tells
		// which action it performs.
		assertEquals("收藏", ((TextView) menu().getContentView().findViewById(R.id.tv_delete)).getText().toString());
		menu().getContentView().findViewById(R.id.tv_delete).performClick();
		runUntil("the collect", () -> yeah().collected("7").contains(post.tid));

		// Once the answer is in, the menu offers to uncollect.
		runUntil("the uncollect option", () -> {
			// The menu is reopened on every check, because only a newly built popup shows the
			// updated collect state.
			detail.findViewById(R.id.iv_right).performClick();
			return "取消收藏".equals(((TextView) menu().getContentView().findViewById(R.id.tv_delete)).getText().toString());
		});
		menu().getContentView().findViewById(R.id.tv_delete).performClick();
		runUntil("the uncollect", () -> yeah().collected("7").isEmpty());
	}

	@Test
	public void deletingAnOwnYeahAsksFirstThenDeletesItAndClosesTheScreen() {
		seed();
		// Logged in as the author, 8, the same menu entry leads to deletion behind a confirm
		// dialog.
		logIn("8", "阿花");
		YeahDetailActivity_ detail = openDetail();

		detail.findViewById(R.id.iv_right).performClick();
		menu().getContentView().findViewById(R.id.tv_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除这条Yeah吗？", ((TextView) confirm.findViewById(R.id.message_dilog_txt)).getText().toString());
		// dilog_btn_1 confirms. The screen finishes only after the delete has gone through, and
		// the server's posts end up empty.
		confirm.findViewById(R.id.dilog_btn_1).performClick();
		runUntil("the screen closed", detail::isFinishing);
		assertTrue(yeah().posts.isEmpty());
	}
}
