/*
 * Checks the launch flow and the home tabs. The first test follows one process through two starts.
 * The first splash starts the guide for a result, flagged as a new user, and the init request
 * reaches the stub server. The guide is closed from its last page and its result is fed back, then
 * two seconds of looper time bring home. A second splash then goes straight to home. The second
 * test clicks each tab in turn and checks that only its fragment is visible.
 */
package cn.albevex.cityquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import cn.albevex.cityquan.activity.GuideActivity_;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsGuideThenHomeAndSecondStartSkipsGuide() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		runUntil("the guide", () -> shadow.peekNextStartedActivityForResult() != null);
		// The guide was started for a result, so it is read from that queue. The same intent is
		// also queued as a plain started activity; it is removed here so the later assertNull sees
		// no pending start.
		ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		shadow.getNextStartedActivity();
		assertEquals(GuideActivity_.class.getName(), forResult.intent.getComponent().getClassName());
		assertTrue(forResult.intent.getBooleanExtra("new_user", false));
		// Waits until the stub server has logged the init request the splash sends.
		runUntil("the sync request", () -> !StubServer.requests("/forum/v200/init/index").isEmpty());

		// The guide's last page closes it with RESULT_OK on a touch.
		GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class, forResult.intent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// Page 1 is the last of the two pages, the one whose touch must finish the guide.
		pager.setCurrentItem(1);
		View lastPage = pager.getChildAt(pager.getChildCount() - 1);
		lastPage.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
		shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null);

		// Home opens once the splash's two seconds are up.
		assertNull(shadow.peekNextStartedActivity());
		// Advancing the looper clock by exactly two seconds releases the splash's delayed start of
		// home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent home = shadow.getNextStartedActivity();
		assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second start finds the saved version: no guide, straight to home.
		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity secondShadow = shadowOf(second);
		// Polls in 100 ms clock steps, so both the background task's delivery and any delayed
		// start come due.
		runUntil("the init task", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return secondShadow.peekNextStartedActivity() != null;
		});
		// The first screen it opens is home: the guide is not shown again.
		assertEquals(HomeActivity_.class.getName(), secondShadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShowsFourTabsAndEachTabOpensItsFragment() {
		HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag("mHomeFragment"));
		// The click order starts away from home and ends on it, so every tab, including the home
		// tab shown first, is switched to once.
		String[] tags = {"mCircleListMineFragment", "mSaleFragment", "mMineFragment", "mHomeFragment"};
		int[] tabs = {R.id.circle, R.id.sale, R.id.mine, R.id.homepage};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(tags[i], home.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
			for (String other : tags) {
				// A fragment not yet created is null and skipped; every created one other than the
				// clicked tab's must be hidden.
				if (!other.equals(tags[i]) && home.getSupportFragmentManager().findFragmentByTag(other) != null) {
					assertFalse(other, home.getSupportFragmentManager().findFragmentByTag(other).isVisible());
				}
			}
		}
	}
}
