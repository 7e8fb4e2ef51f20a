/*
 * Tests the likers screen of a yeah post against the stub server's yeah state. Each test seeds a
 * post, users and likers, and builds the likers activity either from the intent the detail screen
 * starts or directly with a "tid" extra. The tests then poll the list's own rows. The first test
 * checks the two likers and their order. The second clears the likers on the server, pulls to
 * refresh and checks that the list empties and can be pulled again. The third seeds 21 likers so
 * that a second page is needed, and checks that the page is loaded again after a failure.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.YeahDetailActivity_;
import cn.albevex.cityquan.activity.YeahLovesActivity;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.server.YeahState;

public class YeahLovesTest extends YeahTestBase {

	@Test
	public void theLikersListShowsWhoLiked() {
		yeah().addTopic("1", "晒美食");
		// The post's tid is what the likers, the detail screen and the likers screen are keyed on.
		YeahState.Post post = yeah().addPost("1", "8", "阿花", "今天的午饭", NOW - 600);
		user("9", "阿草");
		user("10", "阿木");
		yeah().likers(post.tid).add("9");
		// User 9 likes before user 10, and the asserts below expect user 10 in row 0, so the list
		// shows the latest liker first.
		yeah().likers(post.tid).add("10");

		// The detail's likes row opens the likers of its post.
		YeahDetailActivity_ detail = detail(post.tid);
		View head = YeahDetailTest.head(detail);
		// The head fills in only after the detail's answer arrives, so the expand icon is tapped
		// once the post text shows.
		runUntil("the likes row", () -> texts(head).contains("今天的午饭"));
		head.findViewById(R.id.iv_expand).performClick();
		Intent open = nextStarted(detail);
		assertEquals(YeahLovesActivity.class.getName(), open.getComponent().getClassName());

		// Building from the detail's own intent gives the likers screen the same extras the app
		// passed.
		YeahLovesActivity loves = Robolectric.buildActivity(YeahLovesActivity.class, open).setup().get();
		View list = loves.findViewById(R.id.listView);
		// count reads the list's own adapter, so header and footer rows of the XListView are not
		// counted.
		runUntil("the likers", () -> count(list) == 2);
		assertTrue(texts(row(list, 0)).contains("阿木"));
		assertTrue(texts(row(list, 1)).contains("阿草"));
	}

	@Test
	public void aRefreshAfterTheOnlyLikeIsTakenBackEmptiesTheList() {
		YeahState.Post post = yeah().addPost("1", "8", "阿花", "今天的午饭", NOW - 600);
		user("9", "阿草");
		yeah().likers(post.tid).add("9");
		YeahLovesActivity loves = likersOf(post.tid);
		XListView list = (XListView) loves.findViewById(R.id.listView);
		runUntil("the liker", () -> count(list) == 1);

		yeah().likers(post.tid).clear();
		pullDown(list);
		// Two requests means the first load plus the refresh; the count rises when the request is
		// sent, so runUntilAnswered and idle are still needed before the assert can see the reply.
		runUntil("the refresh", () -> StubServer.requests(PRAISE_LIST).size() == 2);
		runUntilAnswered("the refresh");
		idle();
		assertFalse(texts(list).contains("阿草"));
		// The refresh has ended, so the list can be pulled again.
		pullDown(list);
		// A third request to the endpoint shows that the pull after an empty answer still reaches
		// the server.
		runUntil("a second refresh", () -> StubServer.requests(PRAISE_LIST).size() == 3);
	}

	@Test
	public void aFailedNextPageOfLikersIsAskedForAgain() {
		YeahState.Post post = yeah().addPost("1", "8", "阿花", "今天的午饭", NOW - 600);
		// 21 likers with uids 100 to 120 fill a first page of 20 and leave one for the second
		// page.
		for (int i = 0; i < 21; i++) {
			user(String.valueOf(100 + i), "用户" + i);
			yeah().likers(post.tid).add(String.valueOf(100 + i));
		}
		XListView list = (XListView) likersOf(post.tid).findViewById(R.id.listView);
		runUntil("the first page", () -> count(list) == 20);
		loadMoreOnceFailingThenAgain(list, PRAISE_LIST);
		// Reaching 21 rows needs the retried second page, since the first attempt was made to
		// fail.
		runUntil("the second page", () -> count(list) == 21);
	}

	/**
	 * Every request count in these tests is taken on this endpoint path.
	 */
	private static final String PRAISE_LIST = "/show/v200/thread/praiseList";

	private static YeahLovesActivity likersOf(String tid) {
		// This opens the screen straight from a "tid" extra, skipping the detail screen that the
		// first test goes through.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), YeahLovesActivity.class).putExtra("tid", tid);
		return Robolectric.buildActivity(YeahLovesActivity.class, open).setup().get();
	}
}
