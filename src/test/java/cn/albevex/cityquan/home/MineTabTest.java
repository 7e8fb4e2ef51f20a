/*
 * Checks the mine tab in both session states. Logged out, the mUserLoginFragment child shows a
 * login button that starts LoginActivity_. After logIn and a pause and resume of the activity,
 * mUserInfoFragment shows the user's name and draws the server's menu entries in list row 2. It
 * also sends a credit request for uid 7. The second test seeds three menu entries and checks they
 * are drawn with dividers between them.
 */
package cn.albevex.cityquan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.junit.Test;

import stubs.server.HomeState;
import stubs.server.Req;
import stubs.server.StubServer;

public class MineTabTest extends HomeTestBase {

	@Test
	public void loggedOutTheMineTabPromptsLoginAndLoggedInItShowsTheUserMenuAndCredit() {
		HomeState.Menu mall = new HomeState.Menu();
		mall.label = "积分商城";
		mall.url = "http://www.portal.example/mall";
		StubServer.state().home.menu.add(mall);
		// Seeds a credit of 120 for uid 7; only the request and its uid are checked below.
		StubServer.state().home.credits.put("7", 120);

		startHome();
		Fragment mine = openTab(R.id.mine, "mMineFragment");
		Fragment prompt = mine.getChildFragmentManager().findFragmentByTag("mUserLoginFragment");
		ListView promptList = (ListView) prompt.getView().findViewById(R.id.lv_mine_menu);
		header(promptList, 0).findViewById(R.id.btn_login).performClick();
		assertEquals("cn.albevex.cityquan.activity.LoginActivity_", nextStarted().getComponent().getClassName());

		logIn("7", "小明");
		// The pause and resume pass makes the tab notice the new session; the prompt fragment is
		// then hidden rather than removed, as asserted below.
		controller.pause().resume();
		Fragment user = mine.getChildFragmentManager().findFragmentByTag("mUserInfoFragment");
		assertNotNull(user);
		assertTrue(prompt.isHidden());
		ListView list = (ListView) user.getView().findViewById(R.id.lv_mine_menu);
		assertEquals("小明", ((TextView) header(list, 0).findViewById(R.id.tv_mine_name)).getText().toString());
		runUntil("the server's menu", () -> {
			// Row 2 of the menu list holds the server's entries, so it is redrawn on each poll
			// until the first entry's label matches.
			ViewGroup group = (ViewGroup) list.getAdapter().getView(2, null, list);
			return group.getChildCount() > 0
					&& "积分商城".equals(((TextView) group.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());
		});
		runUntil("the credit", () -> !StubServer.requests("/member/v200/usercredit/userCreditInfo").isEmpty());
		Req credit = StubServer.requests("/member/v200/usercredit/userCreditInfo").get(0);
		assertEquals("7", credit.param("uid"));
	}

	@Test
	public void aThirdServerEntryIsDrawnAsTheServersEntry() {
		for (String label : new String[] {"积分商城", "兑币", "签到"}) {
			HomeState.Menu entry = new HomeState.Menu();
			entry.label = label;
			entry.url = "http://www.portal.example/mall";
			StubServer.state().home.menu.add(entry);
		}
		// Here the login comes before startHome, so the user fragment is there as soon as the tab
		// opens, without a lifecycle pass.
		logIn("7", "小明");
		startHome();
		Fragment mine = openTab(R.id.mine, "mMineFragment");
		Fragment user = mine.getChildFragmentManager().findFragmentByTag("mUserInfoFragment");
		ListView list = (ListView) user.getView().findViewById(R.id.lv_mine_menu);
		// Three entries and the two dividers between them.
		runUntil("the server's three entries", () -> {
			ViewGroup group = (ViewGroup) list.getAdapter().getView(2, null, list);
			// Entries sit at children 0, 2 and 4 with dividers at 1 and 3, so the third entry "签到"
			// is child 4.
			return group.getChildCount() == 5
					&& "签到".equals(((TextView) group.getChildAt(4).findViewById(R.id.tv_label)).getText().toString());
		});
	}
}
