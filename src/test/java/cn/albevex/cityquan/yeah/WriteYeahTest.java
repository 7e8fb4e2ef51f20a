/*
 * Drives the write screen end to end. A yeah is composed in WriteYeahActivity_, and publishing it
 * starts a posting service. Each test then creates YeahPostService itself from the captured start
 * intent and waits until the StubServer's yeah state records the post. writeAndPublish() holds the
 * composing steps the tests share, while lastStartedService() and progress() read what the app
 * sent out through the shadow application. The tests cover a post with two pictures reaching the
 * newest stream, a failed upload kept as a retryable row, and a text-only post.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.WriteYeahActivity_;
import cn.albevex.cityquan.activity.YeahHomeActivity;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.YeahPostBean;
import cn.albevex.cityquan.fragment.YeahListFragment2;
import cn.albevex.cityquan.service.YeahPostService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.YeahState;

public class WriteYeahTest extends PhotoTestBase {

	/** Writes "好吃" with two pictures in topic 1 and publishes; answers the service start it asked for. */
	Intent writeAndPublish() throws Exception {
		// One landscape and one portrait picture, so the photo grid gains two cells.
		pictures(new int[] {64, 48}, new int[] {48, 64});
		WriteYeahActivity_ write = Robolectric.buildActivity(WriteYeahActivity_.class).setup().get();
		RadioGroup topics = (RadioGroup) write.findViewById(R.id.rg_tags);
		// Topics load from the server asynchronously. Exactly one is expected because every caller
		// seeds a single topic before this runs.
		runUntil("the topics", () -> topics.getChildCount() == 1);
		topics.getChildAt(0).performClick();
		((EditText) write.findViewById(R.id.et_content)).setText("好吃");

		// The add tile opens the photo source choice; "从相册选择" opens the picker.
		GridView photos = (GridView) write.findViewById(R.id.gv_photos);
		// While nothing is picked, position 0 is the add tile.
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOn(R.id.button_2);
		pick(write, 2);
		// Two picked photos plus the add tile make three cells.
		assertEquals(3, photos.getAdapter().getCount());
		// Nothing is uploaded yet, so no photo reads as failed.
		assertEquals(View.GONE, photos.getAdapter().getView(0, null, photos).findViewById(R.id.rl_failed_tip).getVisibility());

		// tv_right is the publish action. It must start the posting service instead of uploading
		// in the activity.
		write.findViewById(R.id.tv_right).performClick();
		Intent service = lastStartedService();
		assertEquals(AppConfig.yeahpostServiceAction, service.getAction());
		return service;
	}

	/**
	 * Drains the application's started-service queue and keeps the last intent. Each call consumes
	 * the queue, so a second call returns null unless another service was started in between.
	 */
	static Intent lastStartedService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent last = null;
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) last = i;
		return last;
	}

	/**
	 * Rebuilt from every broadcast sent so far on each call, in broadcast order. It keeps only
	 * intents whose yeahpost bean is pending, so the list grows as the upload advances.
	 */
	static List<Integer> progress() {
		List<Integer> out = new ArrayList<>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			YeahPostBean bean = (YeahPostBean) i.getSerializableExtra("yeahpost");
			if (bean != null && bean.getStatus() == YeahPostService.STATUS_PENDING) out.add(bean.getmProgress());
		}
		return out;
	}

	@Test
	public void aYeahWithTwoPickedPhotosIsPublishedAndComesFirstInTheNewest() throws Exception {
		logIn("7", "小明");
		yeah().addTopic("1", "晒美食");
		// An older post, 600 s before NOW, gives the newest stream one row before publishing, so
		// the test can see the new yeah land ahead of it.
		yeah().addPost("1", "8", "阿花", "早一点的", NOW - 600);
		Intent service = writeAndPublish();

		ActivityController<YeahHomeActivity> controller = Robolectric.buildActivity(YeahHomeActivity.class).setup();
		View newest = fragment(controller.get(), YeahListFragment2.class).getView().findViewById(R.id.listView);
		runUntil("the newest stream", () -> count(newest) == 1);
		// The service queues the yeah; the home, back in front, follows its progress.
		Robolectric.buildService(YeahPostService.class, service).create().startCommand(0, 1);
		// Pause then resume runs the home's resume path again, now that the service has queued the
		// post.
		controller.pause().resume();
		runUntil("the published yeah", () -> yeah().posts.size() == 2);
		// Index 1: the seeded post is at index 0 and the published one follows it.
		YeahState.Post post = yeah().posts.get(1);
		assertEquals("好吃", post.message);
		assertEquals(2, post.attach.size());
		// Every attachment id must name a file the server received, which ties the post to its two
		// uploads.
		assertTrue(yeah().files.keySet().containsAll(post.attach));
		runUntil("the progress to 100", () -> progress().contains(100));
		// The first pending broadcast is below 100, so progress was reported in steps and not only
		// on completion.
		assertTrue(progress().get(0) < 100);

		runUntil("the new yeah first", () -> count(newest) == 2 && texts(row(newest, 0)).contains("好吃"));
		// Its cell shows its first picture, fetched from the server.
		runUntil("the new yeah's picture", () -> {
			// Moves the main looper's clock 100 ms on each check so that delayed image loading
			// work can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Drawable shown = ((ImageView) newest.findViewById(R.id.iv_logo)).getDrawable();
			return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null;
		});
	}

	@Test
	public void aFailedUploadLeavesARowWhoseRetryPublishes() throws Exception {
		logIn("7", "小明");
		yeah().addTopic("1", "晒美食");
		// With uploads refused, publishing fails and the post must be kept as failed instead of
		// reaching posts.
		yeah().refuseUploads = true;
		Intent service = writeAndPublish();

		ActivityController<YeahHomeActivity> controller = Robolectric.buildActivity(YeahHomeActivity.class).setup();
		// The home listens only while a post is queued: the service queues it while the home is
		// away, and the home is back before the main looper can run the upload's answer.
		YeahPostService posting = Robolectric.buildService(YeahPostService.class, service).create().get();
		controller.pause();
		// Calling onStartCommand directly, and not through the controller, lets the start fall
		// between the pause and the resume.
		posting.onStartCommand(service, 0, 1);
		controller.resume();
		View failed = controller.get().findViewById(R.id.ll_error);
		// ll_error holds one child per failed post; exactly one is expected here.
		runUntil("the failed row", () -> ((android.view.ViewGroup) failed).getChildCount() == 1);
		assertTrue(yeah().posts.isEmpty());

		yeah().refuseUploads = false;
		failed.findViewById(R.id.tv_reupload).performClick();
		Intent retry = lastStartedService();
		// A fresh service instance handles the retry intent; startId 2 follows the first start's
		// 1.
		Robolectric.buildService(YeahPostService.class, retry).create().startCommand(0, 2);
		runUntil("the retried yeah", () -> yeah().posts.size() == 1);
		assertEquals("好吃", yeah().posts.get(0).message);
		// The retry must keep the failed post's topic, text and both pictures, and its row must
		// leave ll_error.
		assertEquals("1", yeah().posts.get(0).cid);
		assertEquals(2, yeah().posts.get(0).attach.size());
		assertEquals(0, ((android.view.ViewGroup) failed).getChildCount());
	}

	@Test
	public void aYeahWithoutPhotosIsPublished() throws Exception {
		logIn("7", "小明");
		yeah().addTopic("1", "晒美食");
		WriteYeahActivity_ write = Robolectric.buildActivity(WriteYeahActivity_.class).setup().get();
		RadioGroup topics = (RadioGroup) write.findViewById(R.id.rg_tags);
		runUntil("the topics", () -> topics.getChildCount() == 1);
		topics.getChildAt(0).performClick();
		((EditText) write.findViewById(R.id.et_content)).setText("只有字");
		write.findViewById(R.id.tv_right).performClick();

		Robolectric.buildService(YeahPostService.class, lastStartedService()).create().startCommand(0, 1);
		runUntil("the published yeah", () -> yeah().posts.size() == 1);
		assertEquals("只有字", yeah().posts.get(0).message);
		assertTrue(yeah().posts.get(0).attach.isEmpty());
	}
}
