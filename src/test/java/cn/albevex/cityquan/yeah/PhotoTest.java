/*
 * Two photo flows. On the write screen, picked photos open a preview that deletes one and reports
 * the change back. On a post's detail screen, the single attached image opens a viewer that loads
 * it from the stub server and saves it to external storage on a long press. Activity results are
 * handed between screens by hand with receiveResult, so the order of dialog clicks and results is
 * replayed step by step.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PhotoViewActivity;
import cn.albevex.cityquan.activity.ViewPhotosActivity;
import cn.albevex.cityquan.activity.WriteYeahActivity_;
import cn.albevex.cityquan.activity.YeahDetailActivity_;
import cn.albevex.cityquan.bean.extra.ViewPhotoExtra;
import cn.albevex.cityquan.view.CircleProgressBar;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.YeahState;
import uk.co.senab.photoview.PhotoView;

public class PhotoTest extends PhotoTestBase {

	@Test
	public void thePreviewDeletesAPickedPhoto() throws Exception {
		logIn("7", "小明");
		// Two pictures of different shape are prepared: 64 by 48 and 48 by 64.
		pictures(new int[] {64, 48}, new int[] {48, 64});
		WriteYeahActivity_ write = Robolectric.buildActivity(WriteYeahActivity_.class).setup().get();
		GridView photos = (GridView) write.findViewById(R.id.gv_photos);
		// The first grid cell opens a choice dialog, and its second button leads on to picking.
		// pick is then given 2.
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.button_2);
		pick(write, 2);

		// A picked photo opens the preview at its place.
		photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
		ShadowActivity.IntentForResult request = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(ViewPhotosActivity.class.getName(), request.intent.getComponent().getClassName());
		ViewPhotosActivity preview = Robolectric.buildActivity(ViewPhotosActivity.class, request.intent).setup().get();
		// The title is the position over the count, so opening at grid index 1 of two photos shows
		// "2/2".
		assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
		preview.findViewById(R.id.tv_delete).performClick();
		// Confirming the delete with the dialog's first button leaves one photo, so the title
		// becomes "1/1".
		shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.button_1);
		assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
		preview.findViewById(R.id.tv_back).performClick();
		// The back button finishes the preview with a result, which is handed to the write screen
		// by hand.
		shadowOf(write).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

		// One photo and the add tile are left.
		assertEquals(2, photos.getAdapter().getCount());
	}

	@Test
	public void theViewerShowsAndSavesAPostsPhoto() throws Exception {
		yeah().addTopic("1", "晒美食");
		YeahState.Post post = yeah().addPost("1", "8", "阿花", "午饭", NOW - 60);
		// The attachment path ends in 64X48 and matches the 64 by 48 picture stored under the same
		// path on the stub server.
		post.attach.add("show/20240101/ab_64X48.jpg");
		yeah().files.put("show/20240101/ab_64X48.jpg", Files.readAllBytes(pictures(new int[] {64, 48}).get(0).toPath()));

		YeahDetailActivity_ detail = detail(post.tid);
		// The head must show the post's text before its image is clicked.
		runUntil("the post", () -> texts(YeahDetailTest.head(detail)).contains("午饭"));
		YeahDetailTest.head(detail).findViewById(R.id.single_image_view).performClick();
		Intent open = nextStarted(detail);
		assertEquals(PhotoViewActivity.class.getName(), open.getComponent().getClassName());

		PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpage);
		assertEquals(1, pager.getAdapter().getCount());
		ViewPhotoExtra extra = (ViewPhotoExtra) open.getSerializableExtra("intent_extra");
		// Only the end of the entry is compared, so whatever the app puts before the file name
		// does not matter.
		assertTrue(extra.listH.get(0).endsWith("ab_64X48.jpg"));

		// The picture loads, its progress running to the end (Volley's image loader hands its
		// answers out 100 ms after they come).
		PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.iv_photo);
		// Each check advances the main looper by 100 ms so the loader's delayed delivery gets to
		// run.
		runUntil("the picture", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return photo.getDrawable() != null;
		});
		// The private progress field is read by reflection, and 100 means the load ran to the end.
		Field progress = CircleProgressBar.class.getDeclaredField("progress");
		progress.setAccessible(true);
		assertEquals(100, progress.get(pager.getChildAt(0).findViewById(R.id.circleProgressbar)));

		// A long press on it offers the save, which writes the picture and says where.
		long t = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
		View save = window(R.id.button_1);
		assertEquals("保存图片", text(save, R.id.button_1_text_view));
		save.performClick();
		// Exactly one file is expected under download/cityquan in external storage, and the toast
		// must name its path.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "download/cityquan").listFiles();
		assertEquals(1, saved.length);
		assertEquals("图片已保存到:" + saved[0].getPath(), toast());
		// A width of 64 shows the saved file is the stored 64 by 48 picture.
		assertEquals(64, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
	}
}
