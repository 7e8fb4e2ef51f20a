/*
 * Covers two tabs of the message centre, chosen by the init_page extra: 1 for reminds and 2 for
 * yeah notices. One test has A reply to B's post through the reply screen. Then, as B, it finds
 * that reply as an unread remind whose tap starts the post's detail. The other test seeds 21 yeah
 * notices and checks that a failed second page is asked for again.
 */
package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MineMessageActivity_;
import cn.albevex.cityquan.activity.ReplyActivity_;
import cn.albevex.cityquan.fragment.MessageYeahFragment;
import cn.albevex.cityquan.fragment.RemindListFragment;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountState;
import stubs.server.ForumState;
import stubs.server.StubServer;

public class ReminderTest extends MessageTestBase {

	@Test
	public void aReplyToBsPostIsARemindForBThatOpensThePost() throws Exception {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		// The post is put straight into the forum state with B as author, dated 3600 before now.
		ForumState.Thread post = new ForumState.Thread();
		post.tid = "31";
		post.fid = "2";
		post.subject = "周末去哪儿";
		post.author = b.username;
		post.authorid = b.uid;
		post.dateline = StubServer.state().now() - 3600;
		StubServer.state().forum.threads.add(post);

		as(a);
		// The tid and fid extras must match the post above so the reply lands on B's post.
		ReplyActivity_ reply = open(ReplyActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ReplyActivity_.class)
				.putExtra("tid", "31").putExtra("fid", "2").putExtra("site", "1").putExtra("replies", "0"));
		((TextView) reply.findViewById(R.id.content)).setText("去公园吧");
		reply.findViewById(R.id.publish).performClick();
		// The reply screen finishes itself once the reply is published.
		runUntil("the reply", reply::isFinishing);

		as(b);
		MineMessageActivity_ centre = open(MineMessageActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), MineMessageActivity_.class).putExtra("init_page", 1));
		ListView list = list(centre, RemindListFragment.class);
		runUntil("the remind", () -> items(list).getCount() == 1);
		assertEquals("阿甲", text(row(list, 0), R.id.tv_name));
		assertTrue(text(row(list, 0), R.id.tv_content).contains("去公园吧"));
		assertTrue(tipOn(row(list, 0).findViewById(R.id.iv_tou)));

		// The tap only records the start of the next screen; its intent is read from the shadow.
		clickRow(list, 0);
		Intent opened = shadowOf(centre).getNextStartedActivity();
		assertEquals("cn.albevex.cityquan.activity.PostDetailActivity_", opened.getComponent().getClassName());
		// The post detail is opened with the tid of the replied post.
		assertEquals("31", opened.getStringExtra("tid"));
	}

	@Test
	public void aFailedNextPageOfYeahNoticesStopsTheFootersSpinnerAndIsAskedForAgain() {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		for (int i = 0; i < 21; i++) {
			// 21 notices from A to B, one unit apart in time, so a first page of 20 leaves one
			// notice for the next page.
			StubServer.state().message.yeahNotice(b.uid, a.uid, "5", "赞了你", StubServer.state().now() - i);
		}
		as(b);
		MineMessageActivity_ centre = open(MineMessageActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), MineMessageActivity_.class).putExtra("init_page", 2));
		XListView list = (XListView) list(centre, MessageYeahFragment.class);
		runUntil("the first page", () -> items(list).getCount() == 20);
		// The notice list request fails once before it is repeated.
		loadMoreOnceFailingThenAgain(list, "/show/v200/notice/list");
		runUntil("the second page", () -> items(list).getCount() == 21);
	}
}
