/*
 * Tests following between users: the follow button on a user's page, the follows and fans tabs of
 * the follow list, and a retried failed page of fans. pageOf opens a user's page and waits for
 * their name to show. names lists one tab's names once its loading view is gone. label reads the
 * follow button's text. Between steps the tests switch the acting user with as().
 */
package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MineFanActivity_;
import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountState;
import stubs.server.StubServer;

public class FollowTest extends MessageTestBase {

	static UserActivity pageOf(AccountState.User u) {
		UserActivity page = open(UserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("friend_uid", u.uid));
		// The page is ready once its header shows the user's name from the server.
		runUntil(u.username + "'s page", () -> u.username.equals(text(page.getWindow().getDecorView(), R.id.tv_mine_name)));
		return page;
	}

	/** The names in the list of the follows (0) or fans (1) tab of "关注与粉丝". */
	static String names(int tab) {
		MineFanActivity_ fans = open(MineFanActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MineFanActivity_.class));
		ListView list = page(fans, tab);
		View loading = ((View) list.getParent()).findViewById(R.id.loading);
		// The loading view next to the list is hidden once the answer is in, so an empty list
		// still ends the wait.
		runUntil("the list", () -> loading.getVisibility() == View.GONE);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items(list).getCount(); i++) sb.append(text(row(list, i), R.id.tv_name)).append(' ');
		// Names are joined by spaces and trimmed, so an empty tab gives "".
		return sb.toString().trim();
	}

	/** The follow button's text. */
	static String label(UserActivity page) {
		return ((TextView) ((ViewGroup) page.findViewById(R.id.fl_attention)).getChildAt(0)).getText().toString();
	}

	@Test
	public void followingBFromBsPageMakesBAFollowAndAAFanOfB() {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		as(a);
		UserActivity page = pageOf(b);
		assertEquals("关注TA", label(page));

		page.findViewById(R.id.fl_attention).performClick();
		// The label switches to 已关注 only once the follow has been answered.
		runUntil("the follow", () -> "已关注".equals(label(page)));
		assertTrue(StubServer.state().message.following(a.uid).contains(b.uid));
		assertEquals("阿乙", names(0));
		as(b);
		assertEquals("阿甲", names(1));

		as(a);
		UserActivity again = pageOf(b);
		// A fresh page reads the follow state from the server, not from the earlier page.
		assertEquals("已关注", label(again));
		again.findViewById(R.id.fl_attention).performClick();
		runUntil("the unfollow", () -> "关注TA".equals(label(again)));
		// After the unfollow, a's follows tab is empty.
		assertEquals("", names(0));
	}

	@Test
	public void aFailedNextPageOfFansIsAskedForAgain() {
		AccountState.User b = user("阿乙");
		for (int i = 0; i < 21; i++) {
			// 21 fans fill a first page of 20 and leave one for the second page.
			StubServer.state().message.following(user("粉丝" + i).uid).add(b.uid);
		}
		as(b);
		MineFanActivity_ fans = open(MineFanActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MineFanActivity_.class));
		XListView list = (XListView) page(fans, 1);
		runUntil("the first page", () -> items(list).getCount() == 20);
		loadMoreOnceFailingThenAgain(list, "/member/v200/friends/myFansList");
		runUntil("the second page", () -> items(list).getCount() == 21);
	}
}
