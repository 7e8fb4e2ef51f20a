/*
 * Tests the My Favourites screen against the stub server. It covers collected posts and yeahs
 * listed by tab, search within favourites, deleting in edit mode, the edit button after the screen
 * is recreated, and retrying a failed next page. Favourites are put into the state of user 7, whom
 * each test logs in as. Lists are read only after runUntil sees the expected row count, because
 * pages load on background threads. postFavourites finds the posts tab's list as the
 * MineCollectFragment whose fragmentType is 0.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MineCollectActivity;
import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.fragment.CollectListFragment;
import cn.albevex.cityquan.fragment.MineCollectFragment;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ForumState;
import stubs.server.StubServer;
import stubs.server.YeahState;

public class FavouritesTest extends ForumTestBase {

	/** Post tid in user 7's favourites, collected at dateline. */
	private static void favourite(String tid, long dateline) {
		// This only changes the server's state; the app sees the favourite the next time it loads
		// the list.
		ForumState.Favorite f = new ForumState.Favorite();
		f.tid = tid;
		f.dateline = dateline;
		forum().favoritesOf("7").add(f);
	}

	/** Waits until the posts tab of my favourites shows the given number of rows, and returns its list. */
	private static ListView postFavourites(FragmentActivity favourites, int rows) {
		// The fragment and its list may not exist yet, so the lookup is repeated inside the
		// condition and done once more after it holds.
		runUntil(rows + " favourite posts", () -> {
			ListView list = fragmentList(favourites, MineCollectFragment.class, "fragmentType", 0, R.id.listView);
			return list != null && items(list).getCount() == rows;
		});
		return fragmentList(favourites, MineCollectFragment.class, "fragmentType", 0, R.id.listView);
	}

	@Test
	public void collectedPostShowsInMyFavouritesIsFoundByTheirSearchAndRemovedByDelete() {
		circle("11", "美食", "0");
		thread("801", "11", "收藏的牛肉面", "8", NOW - 100);
		thread("802", "11", "火锅推荐", "8", NOW - 50);
		logIn("7", "小明");
		for (String tid : new String[] {"802", "801"}) {
			// The dateline uses the last digit of the tid: 802 is collected at NOW - 2 and 801 at
			// NOW - 1.
			favourite(tid, NOW - Integer.parseInt(tid) % 10);
		}
		Activity launcher = launcher();
		MineCollectActivity.start(launcher);
		FragmentActivity favourites = next(launcher);
		ListView list = postFavourites(favourites, 2);
		ListAdapter items = items(list);
		// A row shows the day it was collected.
		assertTrue(text(items.getView(0, null, list), R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));

		// This view is taken from the full adapter, whose positions count header rows, and
		// clicking it opens the search screen.
		list.getAdapter().getView(1, null, list).performClick();
		FragmentActivity search = next(favourites);
		EditText box = (EditText) search.findViewById(R.id.et_search);
		box.setText("牛肉");
		// Firing the IME search action runs the search the way the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		runUntil("the found favourite", () -> {
			ListView found = fragmentList(search, CollectListFragment.class, R.id.listView);
			return found != null && items(found).getCount() == 1;
		});
		// Only 801's title contains the search text, so the single result is that post.
		assertEquals("801", ((MineCollectItemBean) items(fragmentList(search, CollectListFragment.class, R.id.listView)).getItem(0)).tid);

		// The first tap on tv_right enters edit mode. After a row is checked, a second tap asks to
		// delete, and button_1 confirms.
		favourites.findViewById(R.id.tv_right).performClick();
		// Row 0 is 801, the more recently collected of the two, and it is the favourite the delete
		// is checked against.
		View row = items.getView(0, null, list);
		row.findViewById(R.id.btn_check).performClick();
		favourites.findViewById(R.id.tv_right).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.button_1).performClick();
		runUntil("the delete", () -> !forum().collected("7", "801"));
		// The same adapter object now holds one row, so the list was updated in place after the
		// delete.
		assertEquals(1, items.getCount());
		assertFalse(forum().collected("7", "801"));
	}

	@Test
	public void collectedYeahsShowInTheYeahTabAndTheEditModeDeletesThem() {
		logIn("7", "小明");
		user("8", "阿花");
		YeahState yeah = StubServer.state().yeah;
		for (String message : new String[] {"今天的午饭", "公园的樱花"}) {
			// addPost returns the post, and its tid goes into user 7's collected yeahs. Both posts
			// are by user 8.
			yeah.collected("7").add(yeah.addPost("1", "8", null, message, NOW - 600).tid);
		}
		Activity launcher = launcher();
		MineCollectActivity.start(launcher);
		FragmentActivity favourites = next(launcher);
		TabPageIndicator tabs = (TabPageIndicator) favourites.findViewById(R.id.indicator);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
		runUntil("my favourite yeahs", () -> {
			ListView list = fragmentList(favourites, MineCollectFragment.class, "fragmentType", 2, R.id.listView);
			return list != null && items(list).getCount() == 2;
		});
		ListView list = fragmentList(favourites, MineCollectFragment.class, "fragmentType", 2, R.id.listView);
		View row = items(list).getView(0, null, list);
		// Row 0 is the post added last, and the row shows the poster's name taken from the
		// server's users.
		assertEquals("公园的樱花", text(row, R.id.tv_content));
		assertEquals("阿花", text(row, R.id.tv_name));
		assertTrue(text(row, R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));

		favourites.findViewById(R.id.tv_right).performClick();
		// Both rows are checked, so the delete empties the collection.
		for (int i = 0; i < 2; i++) items(list).getView(i, null, list).findViewById(R.id.btn_check).performClick();
		favourites.findViewById(R.id.tv_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_1).performClick();
		runUntil("the delete", () -> yeah.collected("7").isEmpty());
	}

	@Test
	public void afterTheScreenIsRecreatedItsEditButtonStillEditsTheShownPage() {
		circle("11", "美食", "0");
		thread("801", "11", "收藏的牛肉面", "8", NOW - 100);
		logIn("7", "小明");
		favourite("801", NOW - 1);
		// setup runs the activity through resume before it is recreated.
		ActivityController<MineCollectActivity> controller = Robolectric.buildActivity(MineCollectActivity.class).setup();
		// The fragment manager restores the pages, as after a rotation.
		FragmentActivity favourites = controller.recreate().get();
		postFavourites(favourites, 1);
		TextView edit = (TextView) favourites.findViewById(R.id.tv_right);
		edit.performClick();
		// Entering edit mode turns the button's text into the cancel label, which shows the tap
		// acted on the restored page.
		assertEquals("取消", edit.getText().toString());
	}

	@Test
	public void aFailedNextPageOfFavouritesIsAskedForAgain() {
		circle("11", "美食", "0");
		logIn("7", "小明");
		// 21 favourites fill a first page of 20 rows, which postFavourites waits for, and leave
		// one row for the second page.
		for (int i = 0; i < 21; i++) {
			thread(String.valueOf(800 + i), "11", "收藏" + i, "8", NOW - 100 - i);
			favourite(String.valueOf(800 + i), NOW - i);
		}
		Activity launcher = launcher();
		MineCollectActivity.start(launcher);
		FragmentActivity favourites = next(launcher);
		XListView list = (XListView) postFavourites(favourites, 20);
		// The favourites request fails once and then succeeds on the next tap, so the count must
		// reach 21.
		loadMoreOnceFailingThenAgain(list, "/member/v200/thread/favoriteThreadList");
		runUntil("the second page", () -> items(list).getCount() == 21);
	}
}
