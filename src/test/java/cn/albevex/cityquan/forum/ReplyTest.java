/*
 * Checks replying from the detail screen. An empty reply shows a toast and sends no newReply
 * request. A typed reply, once its result is handed back to the detail screen, appears as the last
 * floor with position 3, after the two seeded floors.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

public class ReplyTest extends ForumTestBase {

	@Test
	public void replyAppearsAsTheLastFloorAndAnEmptyOneIsRefused() {
		circle("11", "美食", "0");
		thread("301", "11", "周末去哪吃", "8", NOW - 1000);
		floor("301", 1, "8", "开个帖");
		floor("301", 2, "8", "顶");
		logIn("7", "小明");
		Activity launcher = launcher();
		PostDetailActivity.start(launcher, "301", "1");
		Activity detail = next(launcher);
		ListAdapter floors = items((ListView) detail.findViewById(R.id.listview));
		runUntil("the floors", () -> floors.getCount() == 2);

		// The reply button is looked up inside the bottom bar, so that bar's button is the one
		// clicked.
		detail.findViewById(R.id.bottom).findViewById(R.id.reply).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		Activity reply = open(asked.intent);
		assertTrue("the reply's body is on screen above its bar", reply.findViewById(R.id.content).getHeight() > 0);
		reply.findViewById(R.id.publish).performClick();
		idle();
		assertEquals("回复内容好少哦。输多一滴滴嘛", toast());
		// No newReply request may be recorded, which shows the empty reply was refused before
		// reaching the server.
		assertTrue(StubServer.requests("/forum/v200/thread/newReply").isEmpty());

		((EditText) reply.findViewById(R.id.content)).setText("我也想去");
		reply.findViewById(R.id.publish).performClick();
		runUntil("the reply posted", reply::isFinishing);
		// The reply screen's result is passed back by hand to the detail screen that started it
		// for a result.
		shadowOf(detail).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		// The count check keeps getItem from reading index -1 while the list is empty during a
		// reload.
		runUntil("the reply as the last floor", () -> floors.getCount() > 0
				&& "我也想去".equals(((PostDetailItemBean) floors.getItem(floors.getCount() - 1)).getMessage()));
		// Position 3 follows the two seeded floors at positions 1 and 2.
		assertEquals(3, ((PostDetailItemBean) floors.getItem(floors.getCount() - 1)).getPosition());
	}
}
