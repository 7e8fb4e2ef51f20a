/*
 * Drives the credit mall with Robolectric against the stub server's state. The first test seeds
 * two home menu labels and 120 credits for a logged-in user, then opens the mine tab of the home
 * screen. It taps a cell in the menu, checks that the mall activity loads the server's auto-login
 * URL with that uid and credit count, then drops the credits to 20 and expects the menu's balance
 * to follow after a pause and resume. The second test calls the web view client directly. It
 * checks that an off-site link starts a browser intent without leaving the page, and that a second
 * link loads inside the page. balance and findWebView read the menu entry and the web view from
 * the built screens.
 */
package cn.albevex.cityquan.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.DuibaActivity;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.message.MessageTestBase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.AccountState;
import stubs.server.HomeState;
import stubs.server.StubServer;

public class CreditMallTest extends MessageTestBase {

	/** The balance the mine tab was given: the description of its first menu entry. */
	static String balance(ListView menu) {
		try {
			Object entry = items(menu).getItem(0);
			// The entry's class keeps the balance in a non-public field named "desc", so
			// reflection reads it; an entry of another class fails here.
			Field desc = entry.getClass().getDeclaredField("desc");
			desc.setAccessible(true);
			return (String) desc.get(entry);
		} catch (ReflectiveOperationException e) {
			// A missing field or refused access becomes an AssertionError, so it fails the test
			// rather than going back to the caller as a checked exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void theMallOpensOnTheAutoLoginUrlAndTheMineTabFollowsTheServersCredits() {
		AccountState.User a = user("阿甲");
		// Both labels go into the home menu state before the home screen is built, so its first
		// load already sees them.
		for (String label : new String[] {"我的积分", "积分商城"}) {
			HomeState.Menu m = new HomeState.Menu();
			m.label = label;
			StubServer.state().home.menu.add(m);
		}
		// 120 is the number that must reappear as the credits parameter of the mall URL asserted
		// below.
		StubServer.state().home.credits.put(a.uid, 120);
		as(a);
		ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
		HomeActivity_ home = controller.get();
		home.findViewById(R.id.mine).performClick();
		// Idling the main looper lets the tab's fragment transaction run, so the fragment lookups
		// by tag below find the fragments.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mMineFragment");
		Fragment user = mine.getChildFragmentManager().findFragmentByTag("mUserInfoFragment");
		ListView menu = (ListView) user.getView().findViewById(R.id.lv_mine_menu);
		// The row is rebuilt on each poll with a null convertView, so the check sees the adapter's
		// current data rather than a view built before the server answered.
		runUntil("the server's menu", () -> ((ViewGroup) menu.getAdapter().getView(2, null, menu)).getChildCount() == 3);

		((ViewGroup) menu.getAdapter().getView(2, null, menu)).getChildAt(2).performClick();
		// peekNextStartedActivity leaves the intent queued, so openStarted can still take it
		// afterwards.
		runUntil("the mall", () -> shadowOf(home).peekNextStartedActivity() != null);
		DuibaActivity mall = openStarted(home, DuibaActivity.class);
		String url = shadowOf(findWebView(mall)).getLastLoadedUrl();
		// Only the part before "&timestamp" is compared, since the rest changes per call; with
		// credits 120 the prefix ends in "&credits=120". A URL without "&timestamp" makes indexOf
		// give -1, and substring then throws.
		assertEquals(StubServer.state().web.duibaAutoLogin + "?uid=" + a.uid + "&credits=120", url.substring(0, url.indexOf("&timestamp")));

		StubServer.state().home.credits.put(a.uid, 20);
		// The new balance of 20 is only awaited after a pause and resume, so the refresh is
		// expected to come from the resume step.
		controller.pause().resume();
		runUntil("the new balance", () -> "20".equals(balance(menu)));
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserAndALinkOnTheMallsHostInThePage() {
		Application app = RuntimeEnvironment.getApplication();
		String mall = StubServer.state().web.duibaAutoLogin;
		DuibaActivity.openUrlWithFlags(app, mall, true);
		// The mall is started from the application context, so the intent is taken from the
		// application's shadow and the activity is built from it.
		DuibaActivity page = open(DuibaActivity.class, shadowOf(app).getNextStartedActivity());
		WebView web = findWebView(page);
		// Calling shouldOverrideUrlLoading directly stands in for the page following a link,
		// without any real page load.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example.org/item");
		// The last loaded URL is still the mall's, which shows the off-site link was not loaded
		// into this web view.
		assertEquals(mall, shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://shop.example.org/item", browser.getDataString());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.duiba.com.cn/mobile/detail");
		assertEquals("https://www.duiba.com.cn/mobile/detail", shadowOf(web).getLastLoadedUrl());
	}

	static WebView findWebView(DuibaActivity mall) {
		// The web view is taken as the last child of the layout root under android.R.id.content;
		// if another view came after it, the cast would fail.
		ViewGroup root = (ViewGroup) ((ViewGroup) mall.findViewById(android.R.id.content)).getChildAt(0);
		return (WebView) root.getChildAt(root.getChildCount() - 1);
	}
}
