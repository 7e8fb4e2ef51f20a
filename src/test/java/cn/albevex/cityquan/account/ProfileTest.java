/*
 * Checks profile edits against the stub server. pick opens a row's picker popup, turns one wheel
 * and confirms. With it the test sets sex, area and birthday, then checks the screen, the server's
 * user record and the values read back after restartSession. The avatar test answers the image
 * picker and the crop screen by hand with a file path and JPEG bytes, then waits for the uploaded
 * icon to reach the session and show. The name test tries a taken name, takes the first
 * recommended name and checks it on the mine tab.
 */
package cn.albevex.cityquan.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.EditinfoActivity_;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.ModifyNameActivity;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.view.WheelView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.AccountState;

public class ProfileTest extends AccountTestBase {

	/** Opens a picker row, turns the given wheel to the item and confirms. */
	static void pick(EditinfoActivity_ edit, int row, int wheel, int item) throws Exception {
		// The popup's views are not in the activity's layout, so they are reached through window.
		// settle after each click lets the popup open and the change apply.
		edit.findViewById(row).performClick();
		settle();
		WheelView w = window(wheel);
		w.setCurrentItem(item);
		window(R.id.ok).performClick();
		settle();
	}

	@Test
	public void sexAreaAndBirthdayEditsShowOnTheProfileAndSurviveARestart() throws Exception {
		AccountState.User alice = user("alice");
		alice.birth = "1990-05-06";
		logIn("alice");
		EditinfoActivity_ edit = open(EditinfoActivity_.class, null);
		// Item 1 of this wheel shows as 女 on the screen and is stored on the server as "2".
		pick(edit, R.id.rl_sex, R.id.locate, 1);
		runUntil("the sex", () -> "女".equals(text(edit, R.id.tv_sex)));
		// Item 1 of the forums wheel gives "海珠区 赤岗街道"; the server keeps only the second part as
		// community.
		pick(edit, R.id.rl_locate, R.id.forums, 1);
		runUntil("the area", () -> "海珠区 赤岗街道".equals(text(edit, R.id.tv_locate)));
		edit.findViewById(R.id.rl_birth).performClick();
		settle();
		WheelView year = window(R.id.year);
		// The year wheel starts on the stored 1990, so one step on gives 1991 with month and day
		// unchanged: 1991-05-06.
		year.setCurrentItem(year.getCurrentItem() + 1);
		window(R.id.ok).performClick();
		runUntil("the birthday", () -> "1991-05-06".equals(text(edit, R.id.tv_birth)));
		assertEquals("1991-05-06", alice.birth);
		assertEquals("2", alice.sex);
		assertEquals("赤岗街道", alice.community);

		// Only the session and preferences singletons are cleared, so the new screen must read the
		// values back from stored preferences, as a new process would.
		restartSession();
		EditinfoActivity_ again = open(EditinfoActivity_.class, null);
		assertEquals("女", text(again, R.id.tv_sex));
		assertEquals("海珠区 赤岗街道", text(again, R.id.tv_locate));
		assertEquals("1991-05-06", text(again, R.id.tv_birth));
	}

	@Test
	public void anAvatarUploadShowsTheNewIcon() {
		// A first avatar: the user has none yet.
		AccountState.User alice = user("alice");
		logIn("alice");
		// The mine tab's header is built before the upload, so the test can check that it updates
		// in place.
		View head = mineHeader(open(HomeActivity_.class, null), "mUserInfoFragment");
		EditinfoActivity_ edit = open(EditinfoActivity_.class, null);
		edit.findViewById(R.id.rl_tou).performClick();
		ShadowActivity shadow = shadowOf(edit);
		// The picker's result carries an ArrayList of UploadFileBean under mImglist, and the app
		// passes that path to the crop screen as key_path.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		UploadFileBean photo = new UploadFileBean();
		photo.setFilePath("/sdcard/DCIM/me.jpg");
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("mImglist", new ArrayList<>(Collections.singletonList(photo))));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("/sdcard/DCIM/me.jpg", crop.getStringExtra("key_path"));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The crop result hands back the JPEG bytes under key_btye, and these are what the app
		// uploads.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("key_btye", jpeg.toByteArray()));

		// Waits until the server user has a non-empty icon and the session holds the same value.
		runUntil("the new icon", () -> !alice.icon.isEmpty() && alice.icon.equals(session().getIcon()));
		// The first stored file equals the cropped bytes, so the upload sent them unchanged.
		assertArrayEquals(jpeg.toByteArray(), account().files.values().iterator().next());
		settle();
		// The new avatar shows at once on the edit screen and on the mine tab's head.
		ImageView icon = (ImageView) edit.findViewById(R.id.iv_tou);
		assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
		ImageView mine = (ImageView) head.findViewById(R.id.iv_mine_log);
		assertNotNull(((BitmapDrawable) mine.getDrawable()).getBitmap());
	}

	@Test
	public void aTakenNameShowsTheRecommendedNamesAndTheChangeShowsOnTheMineTab() {
		user("bob");
		AccountState.User alice = user("alice");
		logIn("alice");
		EditinfoActivity_ edit = open(EditinfoActivity_.class, null);
		// Waits until the session holds the server's monthly allowance of name edits, fetched
		// after the edit screen opens.
		runUntil("the allowance", () -> session().getUsernameCanEdit() == account().nameEditsPerMonth);
		edit.findViewById(R.id.rl_name).performClick();
		ModifyNameActivity modify = open(ModifyNameActivity.class, shadowOf(edit).getNextStartedActivity());
		type(modify, R.id.username, "bob");
		modify.findViewById(R.id.save_modify).performClick();
		ViewGroup tags = (ViewGroup) modify.findViewById(R.id.tagviewlist);
		// "bob" is taken, so the server answers with three recommended names, the first being
		// "bob1".
		runUntil("the recommended names", () -> tags.getChildCount() == 3);
		assertEquals("bob1", ((TextView) tags.getChildAt(0)).getText().toString());

		// Tapping a recommended name and saving again sends that name, which the server accepts.
		tags.getChildAt(0).performClick();
		modify.findViewById(R.id.save_modify).performClick();
		runUntil("the change", modify::isFinishing);
		assertEquals("bob1", alice.username);
		HomeActivity_ home = open(HomeActivity_.class, null);
		assertEquals("bob1", ((TextView) mineHeader(home, "mUserInfoFragment").findViewById(R.id.tv_mine_name)).getText().toString());
	}
}
