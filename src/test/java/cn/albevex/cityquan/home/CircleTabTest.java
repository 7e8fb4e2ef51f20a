/*
 * Checks the home circle tab. User 7 follows circle 1, and circles 2 and 3 are recommended. The
 * list must show the three circles with the followed one first. A click on a recommended row's add
 * button follows that circle, and a long press with the dialog's second button unfollows one. Each
 * change is checked both in the adapter and in the stub server's follows list.
 */
package cn.albevex.cityquan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.widget.XListView;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

public class CircleTabTest extends HomeTestBase {

	@Test
	public void circleTabListsFollowedAndRecommendedCirclesAndFollowsAndUnfollows() {
		circle("1", "美食");
		circle("2", "亲子").recommend = true;
		circle("3", "房产").recommend = true;
		// Lists compare by content, so the later asserts against Arrays.asList hold for this
		// CopyOnWriteArrayList.
		StubServer.state().forum.follows.put("7", new CopyOnWriteArrayList<>(Arrays.asList("1")));
		logIn("7", "小明");

		startHome();
		Fragment tab = openTab(R.id.circle, "mCircleListMineFragment");
		XListView list = (XListView) tab.getView().findViewById(R.id.lv_circle_list);
		ListAdapter circles = items(list);
		runUntil("the circles", () -> circles.getCount() == 3);
		assertEquals("美食", ((CircleBean) circles.getItem(0)).getCity_name());
		assertEquals("亲子", ((CircleBean) circles.getItem(1)).getCity_name());
		// View type 1 marks the recommended, not yet followed row; after the follow the same
		// position turns to type 0, which is what the next wait polls for.
		assertEquals(1, circles.getItemViewType(1));

		// follow the recommended "亲子" with its add button
		circles.getView(1, null, list).findViewById(R.id.iv_add_circle).performClick();
		runUntil("the follow", () -> circles.getItemViewType(1) == 0);
		assertEquals("亲子", ((CircleBean) circles.getItem(1)).getCity_name());
		assertEquals(Arrays.asList("1", "2"), StubServer.state().forum.follows.get("7"));

		// unfollow "美食" by a long press and the dialog's button
		int position = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, circles.getView(0, null, list), position, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_2).performClick();
		// Idling the main looper runs the work the dialog button posted before the wait for the
		// shorter list begins.
		shadowOf(Looper.getMainLooper()).idle();
		runUntil("the unfollow", () -> circles.getCount() == 2);
		assertEquals("亲子", ((CircleBean) circles.getItem(0)).getCity_name());
		assertEquals(Arrays.asList("2"), StubServer.state().forum.follows.get("7"));
	}
}
