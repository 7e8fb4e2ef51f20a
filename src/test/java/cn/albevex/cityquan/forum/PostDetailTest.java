/*
 * Opens a seeded three-floor thread in PostDetailActivity and checks several features: the floor
 * list, the filter that shows only the poster's floors, the collect toggle, and the dialogue
 * screen between two posters. openThread seeds floors by users 7, 8 and 7, marks floor 3 as
 * answering floor 2, logs in as 7 and returns the started detail screen. Each test passes its own
 * tid.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Req;
import stubs.server.StubServer;

public class PostDetailTest extends ForumTestBase {

	private Activity openThread(String tid) {
		circle("11", "美食", "0");
		thread(tid, "11", "周末去哪吃", "7", NOW - 1000);
		floor(tid, 1, "7", "开个帖");
		floor(tid, 2, "8", "火锅");
		floor(tid, 3, "7", "谢谢");
		// Setting reppost makes floor 3 a reply to floor 2. The dialogue test depends on this
		// pair.
		forum().post(tid + "-3").reppost = tid + "-2";
		user("8", "大明");
		logIn("7", "小明");
		Activity launcher = launcher();
		PostDetailActivity.start(launcher, tid, "1");
		return next(launcher);
	}

	@Test
	public void postOpensWithItsFloorsAndOnlyThePosterShowsOnlyTheirs() {
		Activity detail = openThread("201");
		ListAdapter floors = items((ListView) detail.findViewById(R.id.listview));
		runUntil("the floors", () -> floors.getCount() == 3);
		assertEquals("8", ((PostDetailItemBean) floors.getItem(1)).getAuthorid());

		detail.findViewById(R.id.title_text_group).performClick();
		// The popup's owner item keeps only the poster's floors, 1 and 3, so 谢谢 becomes item 1.
		popup(R.id.owner).performClick();
		runUntil("only the poster's floors", () -> floors.getCount() == 2);
		assertEquals("谢谢", ((PostDetailItemBean) floors.getItem(1)).getMessage());
		// The filtered load must reach the server with owner set to yes. last() reads the most
		// recent threadDetail request, which is the filter's request.
		assertEquals("yes", last("/forum/v200/thread/threadDetail").param("owner"));
	}

	@Test
	public void collectToggles() {
		Activity detail = openThread("202");
		ListAdapter floors = items((ListView) detail.findViewById(R.id.listview));
		runUntil("the floors", () -> floors.getCount() == 3);
		View collect = detail.findViewById(R.id.iv_collect);
		// One click collects the thread and a second click uncollects it. Each time, the test
		// waits for the icon's selected state before checking the forum state.
		collect.performClick();
		runUntil("collected", collect::isSelected);
		assertTrue(forum().collected("7", "202"));
		collect.performClick();
		runUntil("not collected", () -> !collect.isSelected());
		assertFalse(forum().collected("7", "202"));
	}

	@Test
	public void dialogueListsWhatTwoPostersSaidToEachOtherAndTakesAReply() {
		Activity detail = openThread("203");
		ListView list = detail.findViewById(R.id.listview);
		runUntil("the floors", () -> items(list).getCount() == 3);
		// Item 1 after the headers is floor 2, the floor that floor 3 answers, so its chat button
		// must be visible.
		View chat = list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).findViewById(R.id.chat);
		assertEquals(View.VISIBLE, chat.getVisibility());
		chat.performClick();
		Activity dialogue = open(shadowOf(detail).getNextStartedActivityForResult().intent);
		ListAdapter said = items((ListView) dialogue.findViewById(R.id.listview));
		runUntil("the dialogue", () -> said.getCount() == 2);
		assertEquals("与大明的对话", text(dialogue, R.id.tv_title));
		assertEquals("火锅", ((PostDetailItemBean) said.getItem(0)).getMessage());
		assertEquals("谢谢", ((PostDetailItemBean) said.getItem(1)).getMessage());

		dialogue.findViewById(R.id.reply).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(dialogue).getNextStartedActivityForResult();
		Activity reply = open(asked.intent);
		((EditText) reply.findViewById(R.id.content)).setText("海底捞");
		reply.findViewById(R.id.publish).performClick();
		runUntil("the reply posted", reply::isFinishing);
		// The reply screen's result code and intent are delivered by hand to the dialogue screen
		// that asked for them.
		shadowOf(dialogue).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		// The dialogue must grow to three lines after the result arrives, with the new reply last.
		runUntil("the reply in the dialogue", () -> said.getCount() == 3);
		assertEquals("海底捞", ((PostDetailItemBean) said.getItem(2)).getMessage());
	}

	static Req last(String path) {
		// This expects at least one recorded request for the path. An empty list makes get(-1)
		// throw.
		List<Req> all = StubServer.requests(path);
		return all.get(all.size() - 1);
	}
}
