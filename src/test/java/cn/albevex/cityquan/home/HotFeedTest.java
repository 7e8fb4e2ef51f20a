/*
 * Checks the hot feed. The test seeds 25 recommended threads, one ad thread placed by
 * displayorder, a banner and four hot circles. The first page must hold 21 rows with the ad
 * second, and the banner and circle-grid headers must show. A footer click must load the second
 * page. A row click must open post detail for that thread.
 */
package cn.albevex.cityquan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.fragment.HomeFragment2;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;

import stubs.server.HomeState;
import stubs.server.StubServer;

public class HotFeedTest extends HomeTestBase {

	@Test
	public void hotFeedListsPostsAdsBannerAndCirclesLoadsMoreAndOpensAPost() {
		for (int i = 1; i <= 4; i++) {
			circle(String.valueOf(i), "圈子" + i).hot = true;
		}
		for (int i = 1; i <= 25; i++) {
			// Thread i gets tid 100 + i and date NOW - 1000 + i, so 帖子25 (tid 125) is newest and
			// first, and 帖子1 is oldest and last.
			thread(String.valueOf(100 + i), "1", "帖子" + i, NOW - 1000 + i).recommend = true;
		}
		thread("900", "2", "广告帖", NOW - 5000);
		HomeState.Ad ad = new HomeState.Ad();
		ad.tid = "900";
		ad.displayorder = 2;
		StubServer.state().home.ads.add(ad);
		HomeState.Banner banner = new HomeState.Banner();
		banner.title = "春季市集";
		banner.url = "http://www.portal.example/fair";
		StubServer.state().home.banners.add(banner);

		startHome();
		Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag("mHomeFragment");
		HomeFragment2 hot = null;
		for (Fragment f : homeTab.getChildFragmentManager().getFragments()) {
			if (f instanceof HomeFragment2) {
				hot = (HomeFragment2) f;
			}
		}
		View view = hot.getView();
		XListView list = (XListView) view.findViewById(R.id.listview);
		ListAdapter posts = items(list);
		// 21 rows are 20 threads plus the ad; the second page adds the remaining 5 threads, giving
		// 26.
		runUntil("the first page", () -> posts.getCount() == 21);
		assertEquals("帖子25", ((HomePageBean) posts.getItem(0)).getTitle());
		// The ad with displayorder 2 lands at index 1, and its item type "1" sets it apart from
		// the plain threads.
		assertEquals("广告帖", ((HomePageBean) posts.getItem(1)).getTitle());
		assertEquals("1", ((HomePageBean) posts.getItem(1)).getItemtype());

		// Header 0 is pull-to-refresh, 1 the banner and 2 the circle grid; the banner content is
		// polled because it becomes visible only after its data arrives.
		View bannerHeader = header(list, 1);
		runUntil("the banner", () -> bannerHeader.findViewById(R.id.ly_banner_content).getVisibility() == View.VISIBLE);
		GridView circles = (GridView) header(list, 2).findViewById(R.id.gd_circle);
		runUntil("the hot circles", () -> circles.getAdapter().getCount() == 4);
		assertEquals(View.VISIBLE, circles.getVisibility());

		footer(list).performClick();
		runUntil("the second page", () -> posts.getCount() == 26);
		// get(1) is the second request to homeBlockItems, the footer's load, and it must ask for
		// page 2.
		assertEquals("2", StubServer.requests("/forum/v200/block/homeBlockItems").get(1).param("page"));
		assertEquals("帖子1", ((HomePageBean) posts.getItem(25)).getTitle());

		// Row 0 is 帖子25, so the started detail intent must carry tid 125, and the row's title is
		// selected afterwards.
		clickRow(list, 0);
		Intent detail = nextStarted();
		assertEquals("cn.albevex.cityquan.activity.PostDetailActivity_", detail.getComponent().getClassName());
		assertEquals("125", detail.getStringExtra("tid"));
		assertTrue(posts.getView(0, null, list).findViewById(R.id.tv_title).isSelected());
	}
}
