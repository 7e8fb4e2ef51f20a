/*
 * Seeds a parent circle and two child circles, then logs in. The test goes from the home screen's
 * circle tab to the circle directory, follows the first child there, and checks that the circle
 * tab lists that circle after the home screen is paused and resumed.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.widget.XListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CircleDirectoryTest extends ForumTestBase {

	@Test
	public void directoryListsTheCirclesAndAFollowShowsOnTheCircleTab() {
		// With fup "0", the first circle is the top level and the other two name it as parent. The
		// directory is expected to list only the two children, in the order they were seeded.
		circle("1", "生活", "0");
		circle("11", "美食", "1");
		circle("12", "亲子", "1");
		logIn("7", "小明");
		ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
		home.get().findViewById(R.id.circle).performClick();
		idle();
		// The circle tab fragment is found by its tag. The same fragment instance is read again
		// after the pause and resume.
		Fragment tab = home.get().getSupportFragmentManager().findFragmentByTag("mCircleListMineFragment");
		tab.getView().findViewById(R.id.iv_more_circle).performClick();

		Activity directory = next(home.get());
		XListView list = (XListView) directory.findViewById(R.id.lv_circle_list);
		ListAdapter circles = items(list);
		runUntil("the circles", () -> circles.getCount() == 2);
		assertEquals("美食", ((CircleBean) circles.getItem(0)).getCity_name());
		assertEquals("亲子", ((CircleBean) circles.getItem(1)).getCity_name());

		circles.getView(0, null, list).findViewById(R.id.iv_add_circle).performClick();
		runUntil("the follow", () -> "1".equals(((CircleBean) circles.getItem(0)).getMyFollow()));
		// The follow is checked against the server state for user 7 as well as against the row's
		// myFollow flag.
		assertEquals(Arrays.asList("11"), forum().follows.get("7"));

		// The followed circle is expected on the circle tab only after home is paused and resumed,
		// so the tab's list is read after that cycle.
		home.pause().resume();
		ListAdapter mine = items((XListView) tab.getView().findViewById(R.id.lv_circle_list));
		runUntil("the followed circle on the circle tab", () -> mine.getCount() == 1
				&& "美食".equals(((CircleBean) mine.getItem(0)).getCity_name()));
	}
}
