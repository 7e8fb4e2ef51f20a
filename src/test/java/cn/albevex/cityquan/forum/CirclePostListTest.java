/*
 * Seeds one circle with 25 threads and opens its post list. The 全部 tab must show a first page of
 * 20 posts, newest first, and a click on the list footer must bring in the other 5.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.bean.CirclePostBean;

import org.junit.Test;

public class CirclePostListTest extends ForumTestBase {

	@Test
	public void circleListShowsItsPostsAndLoadsTheNextPage() {
		circle("11", "美食", "0");
		// Datelines rise with i, from NOW - 999 for i = 1 up to NOW - 975 for i = 25. So 帖子25 is
		// the newest and heads page one, and 帖子1 is the oldest and ends up at index 24 after both
		// pages.
		for (int i = 1; i <= 25; i++) thread(String.valueOf(100 + i), "11", "帖子" + i, "8", NOW - 1000 + i);
		Activity launcher = launcher();
		CirclePostsListActivity.launch(launcher, "11", "1");
		FragmentActivity circle = next(launcher);
		runUntil("the circle's head", () -> "美食".equals(text(circle, R.id.tv_circle_name)));

		// The tab's fragment may have no view yet, so circlePosts is polled until it returns a
		// list.
		runUntil("the tab 全部", () -> circlePosts(circle) != null);
		ListView list = circlePosts(circle);
		ListAdapter posts = items(list);
		runUntil("the first page", () -> posts.getCount() == 20);
		assertEquals("帖子25", ((CirclePostBean) posts.getItem(0)).getSubject());

		footer(list).performClick();
		runUntil("the next page", () -> posts.getCount() == 25);
		assertEquals("帖子1", ((CirclePostBean) posts.getItem(24)).getSubject());
	}
}
