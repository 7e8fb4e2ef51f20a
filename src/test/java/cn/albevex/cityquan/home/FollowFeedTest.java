/*
 * Checks the follow feed for a user who follows nothing. Four recommended circles each get one
 * thread. The picker header lists them as check boxes, and its done button stays disabled until
 * three are checked. Pressing it requests threads for the three chosen circles. The feed then
 * shows those threads, newest first, and the picker header is gone.
 */
package cn.albevex.cityquan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.fragment.CircleFollowFragment;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.server.Req;
import stubs.server.StubServer;

public class FollowFeedTest extends HomeTestBase {

	@Test
	public void withNoFollowsThePickerSavesThreeCirclesAndTheFeedShowsTheirThreads() {
		String[] names = {"美食", "亲子", "房产", "旅游"};
		for (int i = 0; i < names.length; i++) {
			circle(String.valueOf(i + 1), names[i]).recommend = true;
			// Thread i is dated NOW - 100 + i, so later circles have newer threads; of the chosen
			// circles 1 to 3, circle 3's "房产的帖子" at NOW - 98 sorts first.
			thread(String.valueOf(10 + i), String.valueOf(i + 1), names[i] + "的帖子", NOW - 100 + i);
		}

		startHome();
		Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag("mHomeFragment");
		CircleFollowFragment follow = null;
		// The home tab holds its feeds as child fragments; the loop keeps the last
		// CircleFollowFragment, and follow stays null, failing below, if there is none.
		for (Fragment f : homeTab.getChildFragmentManager().getFragments()) {
			if (f instanceof CircleFollowFragment) {
				follow = (CircleFollowFragment) f;
			}
		}
		XListView list = (XListView) follow.getView().findViewById(R.id.listview);
		// Two headers are the pull-to-refresh header plus the picker, so header(list, 1) is the
		// picker.
		runUntil("the circle picker", () -> list.getHeaderViewsCount() == 2);
		View picker = header(list, 1);
		ViewGroup flow = (ViewGroup) picker.findViewById(R.id.flow_layout);
		View done = picker.findViewById(R.id.btn_add_circle);
		List<CheckBox> boxes = new ArrayList<>();
		// The flow layout holds rows of check boxes, so they are gathered row by row into one list
		// in display order.
		for (int r = 0; r < flow.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) flow.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				boxes.add((CheckBox) row.getChildAt(c));
			}
		}
		assertEquals(4, boxes.size());
		boxes.get(0).performClick();
		boxes.get(1).performClick();
		assertFalse(done.isEnabled());
		boxes.get(2).performClick();
		assertTrue(done.isEnabled());
		done.performClick();

		ListAdapter posts = items(list);
		runUntil("the followed threads", () -> posts.getCount() == 3);
		assertEquals("房产的帖子", ((HomePageBean) posts.getItem(0)).getTitle());
		List<Req> requests = StubServer.requests("/forum/v200/forums/recommendForumThreadList");
		// The last request to the thread list endpoint carries the three chosen circle ids joined
		// by commas.
		assertEquals("1,2,3", requests.get(requests.size() - 1).param("fid"));
		// Back to one header: once circles are followed the picker is no longer shown.
		assertEquals(1, list.getHeaderViewsCount());
	}
}
