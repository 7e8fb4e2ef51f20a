/*
 * Puts two activities for user 7 straight into the forum state and checks that the my-activities
 * screen lists both, with the one added second shown first.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MyHuodongsActivity;
import cn.albevex.cityquan.bean.MyHuodongBean;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import stubs.server.ForumState;

public class MyActivitiesTest extends ForumTestBase {

	@Test
	public void myActivitiesListsWhatTheServerHolds() {
		logIn("7", "小明");
		// The list for user 7 is created here, because get("7") below relies on it existing.
		forum().activities.put("7", new CopyOnWriteArrayList<>());
		for (String title : new String[] {"亲子游园会", "美食节"}) {
			ForumState.Activity a = new ForumState.Activity();
			a.title = title;
			a.date_time = "2024-05-01";
			a.url = "http://hd.citycircle.example/a/" + title.length();
			forum().activities.get("7").add(a);
		}
		Activity launcher = launcher();
		MyHuodongsActivity.start(launcher);
		Activity mine = next(launcher);
		ListAdapter list = items((ListView) mine.findViewById(R.id.listView));
		runUntil("my activities", () -> list.getCount() == 2);
		// Both activities share a date, and the expected order is the reverse of insertion.
		assertEquals("美食节", ((MyHuodongBean) list.getItem(0)).getTitle());
		assertEquals("亲子游园会", ((MyHuodongBean) list.getItem(1)).getTitle());
	}
}
