/*
 * Runs private messages between two users against StubServer, from the sender's chat through the
 * receiver's message centre and back. Each test creates its users, picks the acting user with
 * as(...), drives the screens with clicks, and waits with runUntil until a server answer has
 * reached the views before it asserts. Other tests seed a message straight into the server state.
 * They then check read-all, deleting a conversation by long press, a picture-only message and the
 * retry of a failed second page. The three static helpers open the message centre, send text from
 * a chat and read a chat's newest message.
 */
package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MessageDetailActivity_;
import cn.albevex.cityquan.activity.MineMessageActivity_;
import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.MessageDetailBean;
import cn.albevex.cityquan.fragment.MessageFragment;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountState;
import stubs.server.MessageState;
import stubs.server.StubServer;

public class PrivateMessageTest extends MessageTestBase {

	/**
	 * Opens the message centre with init_page 0; the tests then read that tab's list through
	 * MessageFragment.
	 */
	static MineMessageActivity_ messageCentre() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineMessageActivity_.class).putExtra("init_page", 0);
		return open(MineMessageActivity_.class, intent);
	}

	/**
	 * Fills the content field and clicks reply; the send is answered later, so callers poll
	 * lastMessage with runUntil.
	 */
	static void send(MessageDetailActivity_ chat, String text) {
		((TextView) chat.findViewById(R.id.et_content)).setText(text);
		chat.findViewById(R.id.tv_reply).performClick();
	}

	/**
	 * Reads a chat's newest message as the last child of the last group of the expandable list.
	 */
	static String lastMessage(MessageDetailActivity_ chat) {
		ExpandableListView list = (ExpandableListView) chat.findViewById(R.id.listView);
		int group = list.getExpandableListAdapter().getGroupCount() - 1;
		// With no groups yet, group is -1 and null is returned, so a condition such as
		// "text".equals(lastMessage(chat)) stays false while the list loads.
		if (group < 0) return null;
		int child = list.getExpandableListAdapter().getChildrenCount(group) - 1;
		return ((MessageDetailBean.MessageDetailBeanItem) list.getExpandableListAdapter().getChild(group, child)).getMessage();
	}

	@Test
	public void aMessageSentFromBsPageReachesBAndBsAnswerReachesA() throws Exception {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		// A is the acting user for the profile page and the chat that follow.
		as(a);
		UserActivity page = open(UserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("friend_uid", b.uid));
		// Waits for B's name on the profile before clicking the message button.
		runUntil("B's page", () -> "阿乙".equals(text(page.getWindow().getDecorView(), R.id.tv_mine_name)));
		page.findViewById(R.id.fl_message).performClick();
		// Takes the chat screen that the message button started.
		MessageDetailActivity_ chat = openStarted(page, MessageDetailActivity_.class);
		send(chat, "你好，在吗");
		runUntil("the message sent", () -> "你好，在吗".equals(lastMessage(chat)));

		// Switches to B; a newly opened message centre lists B's conversations.
		as(b);
		MineMessageActivity_ centre = messageCentre();
		ListView list = list(centre, MessageFragment.class);
		// A's single message must make exactly one conversation row.
		runUntil("A's conversation", () -> items(list).getCount() == 1);
		assertEquals("阿甲", text(row(list, 0), R.id.tv_name));
		assertEquals("你好，在吗", text(row(list, 0), R.id.tv_content));
		// The unread dot shows both on the row's avatar and on the first tab of the indicator.
		assertTrue(tipOn(row(list, 0).findViewById(R.id.iv_tou)));
		TabPageIndicator tabs = (TabPageIndicator) centre.findViewById(R.id.indicator);
		assertTrue(tipOn(((ViewGroup) tabs.getChildAt(0)).getChildAt(0)));

		clickRow(list, 0);
		MessageDetailActivity_ bChat = openStarted(centre, MessageDetailActivity_.class);
		runUntil("the conversation", () -> "你好，在吗".equals(lastMessage(bChat)));
		send(bChat, "在的");
		runUntil("B's answer", () -> "在的".equals(lastMessage(bChat)));

		// Back as A, the answer must arrive in the same single row rather than as a second
		// conversation.
		as(a);
		MineMessageActivity_ aCentre = messageCentre();
		ListView aList = list(aCentre, MessageFragment.class);
		runUntil("B's answer in A's list", () -> items(aList).getCount() == 1
				&& "在的".equals(text(row(aList, 0), R.id.tv_content)));
		assertEquals("阿乙", text(row(aList, 0), R.id.tv_name));
	}

	@Test
	public void readAllClearsTheDotOfTheMessages() throws Exception {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		// The message goes straight into the server state; pm is kept so its read flag can be
		// checked after read-all.
		MessageState.Pm pm = StubServer.state().message.send(a.uid, b.uid, "明天见", StubServer.state().now());
		as(b);
		MineMessageActivity_ centre = messageCentre();
		ListView list = list(centre, MessageFragment.class);
		runUntil("the unread message", () -> items(list).getCount() == 1);
		// The count the list reports starts a quiet poll of the list: let its answer land first.
		runUntilAnswered("the poll's answer");
		TextView readAll = (TextView) centre.findViewById(R.id.tv_right);
		// Read-all is enabled while there is an unread message.
		assertTrue(readAll.isEnabled());

		readAll.performClick();
		// The server marks the message read first; only after its answer is handled does the
		// button turn disabled and both dots go off.
		runUntil("read all on the server", () -> pm.read);
		runUntil("its answer", () -> !readAll.isEnabled());
		assertFalse(tipOn(row(list, 0).findViewById(R.id.iv_tou)));
		TabPageIndicator tabs = (TabPageIndicator) centre.findViewById(R.id.indicator);
		assertFalse(tipOn(((ViewGroup) tabs.getChildAt(0)).getChildAt(0)));
	}

	@Test
	public void aLongPressDeletesTheConversation() throws Exception {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		// Deletion is kept per user: the test waits for B's uid in deletedBy rather than for the
		// message to vanish.
		MessageState.Pm pm = StubServer.state().message.send(a.uid, b.uid, "明天见", StubServer.state().now());
		as(b);
		MineMessageActivity_ centre = messageCentre();
		ListView list = list(centre, MessageFragment.class);
		// Also waits for the row's view to be laid out, since the long press below passes that
		// view.
		runUntil("the conversation", () -> items(list).getCount() == 1 && list.getChildCount() > list.getHeaderViewsCount());
		// The count the list reports starts a quiet poll of the list: let its answer land first.
		runUntilAnswered("the poll's answer");

		// ListView positions count header views, so the first data row sits at the header count,
		// e.g. position 1 with one header.
		int position = list.getHeaderViewsCount();
		// Calls the long-click listener directly, with the position also used as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		// The delete button is looked up in the window that the long press shows.
		TextView delete = window(R.id.tv_delete);
		delete.performClick();
		runUntil("the deletion on the server", () -> pm.deletedBy.contains(b.uid));
		runUntil("the row removed", () -> items(list).getCount() == 0);
	}

	@Test
	public void aPictureWithoutTextShowsInTheListAsAnImage() {
		AccountState.User a = user("阿甲");
		AccountState.User b = user("阿乙");
		// A message with null text that has an image.
		MessageState.Pm pm = StubServer.state().message.send(a.uid, b.uid, null, StubServer.state().now());
		pm.hasimg = true;
		as(b);
		ListView list = list(messageCentre(), MessageFragment.class);
		runUntil("the conversation", () -> items(list).getCount() == 1);
		TextView content = (TextView) row(list, 0).findViewById(R.id.tv_content);
		// Exactly one ImageSpan in the row's content means the picture shows as an inline image
		// and not as text.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);
	}

	@Test
	public void aFailedNextPageOfConversationsIsAskedForAgain() {
		AccountState.User b = user("阿乙");
		// 21 senders each make their own conversation, one unit older each time, so a first page
		// of 20 leaves exactly one row for the second page.
		for (int i = 0; i < 21; i++) {
			StubServer.state().message.send(user("用户" + i).uid, b.uid, "你好", StubServer.state().now() - i);
		}
		as(b);
		XListView list = (XListView) list(messageCentre(), MessageFragment.class);
		runUntil("the first page", () -> items(list).getCount() == 20);
		// The list request fails once and is then repeated; the 21st row proves the retry.
		loadMoreOnceFailingThenAgain(list, "/pms/v200/pms/list");
		runUntil("the second page", () -> items(list).getCount() == 21);
	}
}
