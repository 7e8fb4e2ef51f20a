/*
 * Walks the launch flow twice in one test and records every screen on the way. The splash is
 * built, and the main looper is advanced until the splash starts its next activity. If that is the
 * guide, each page is shown and the guide is closed from its last page. Then home is opened and
 * each of its four tabs is clicked. show renders the decor view at 480 by 800, prints its visible
 * texts and writes a numbered PNG, using collectTexts to walk the view tree.
 */
package cn.albevex.cityquan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.activity.GuideActivity_;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): runs the app from its launcher in Robolectric against the server
 * replacement, a first start and then a second one, and for each screen prints its visible texts
 * and writes a PNG under target/screens. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	/**
	 * Counts the screens written across both runs and gives each file name a growing two-digit
	 * prefix.
	 */
	private int shot = 0;

	@Test
	public void start() throws Exception {
		// Setup runs only once for this test, so the second run starts from whatever the first run
		// stored.
		for (int run = 1; run <= 2; run++) {
			System.out.println("== start " + run);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			show(splash, "splash");
			ShadowActivity shadow = shadowOf(splash);
			runUntil("the guide or home", () -> {
				// Each poll moves the looper clock on by 100 ms, so the splash's delayed posts
				// come due without real waiting.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return shadow.peekNextStartedActivity() != null;
			});
			Intent next = shadow.peekNextStartedActivity();
			// peek leaves the intent queued. It is taken here only when it is the guide, so the
			// later getNextStartedActivity finds the home intent.
			if (next.getComponent().getClassName().equals(GuideActivity_.class.getName())) {
				shadow.getNextStartedActivity();
				GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
				ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
				for (int page = 0; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page, false);
					show(guide, "guide page " + (page + 1));
				}
				View last = pager.getChildAt(pager.getChildCount() - 1);
				last.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
				// receiveResult calls the splash's onActivityResult with the guide's result code,
				// which is what lets the splash go on to home.
				shadow.receiveResult(next, shadowOf(guide).getResultCode(), null);
				runUntil("home", () -> {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					return shadow.peekNextStartedActivity() != null;
				});
			}
			// Whichever path was taken, the next started activity here is home, and its intent is
			// used to build the home screen.
			Intent homeIntent = shadow.getNextStartedActivity();
			HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, homeIntent).setup().get();
			int[] tabs = {R.id.homepage, R.id.circle, R.id.sale, R.id.mine};
			for (int tab : tabs) {
				home.findViewById(tab).performClick();
				// Half a second of looper time lets the tab's fragment switch and its animations
				// run before the capture.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				show(home, "home, tab " + ((TextView) home.findViewById(tab)).getText());
			}
		}
	}

	/** Prints the screen's visible texts and writes it as a PNG. */
	private void show(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out the decor at exactly 480 by 800 gives it the size of the bitmap
		// it is drawn into, whatever Robolectric's window size is.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		File dir = new File("target/screens");
		dir.mkdirs();
		// Runs of characters other than letters and digits become one underscore; shot 3 named
		// "guide page 1" gives 03-guide_page_1.png.
		File png = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "_")));
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("-- " + name + " (" + activity.getClass().getSimpleName() + ", " + png + "): " + texts);
	}

	private static void collectTexts(View view, StringBuilder out) {
		// A view that is not visible is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so the printed line lists only words actually on screen.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
