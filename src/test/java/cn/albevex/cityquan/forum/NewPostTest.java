/*
 * Walks the new-post editor end to end. Publishing without a title shows a toast and sends no
 * newThread request. After a photo is picked through the album popup and a title is given,
 * publishing adds a thread with one attachment to circle 11, and the circle's list then shows it.
 * The album's answer is delivered by hand as an intent whose mImglist extra carries one
 * UploadFileBean, which points at a real JPEG written to the cache dir.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CirclePostsAddActivity;
import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.bean.CirclePostBean;
import cn.albevex.cityquan.bean.UploadFileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.ForumState;
import stubs.server.StubServer;

public class NewPostTest extends ForumTestBase {

	@Test
	public void newPostWithAPhotoAppearsInItsCircleAndAnEmptyTitleIsRefused() throws Exception {
		circle("1", "生活", "0");
		circle("11", "美食", "1");
		logIn("7", "小明");
		Activity launcher = launcher();
		CirclePostsAddActivity.openAddPosts(launcher, "1", "11", "1", "美食");
		Activity editor = next(launcher);
		assertTrue("the post's body is on screen above its bar", editor.findViewById(R.id.content).getHeight() > 0);
		((EditText) editor.findViewById(R.id.content)).setText("牛肉面很好吃");
		editor.findViewById(R.id.publish).performClick();
		assertEquals("标题都没写的，写一下下嘛", toast());
		// An empty request list shows that the refusal happened before any call to the server.
		assertTrue(StubServer.requests("/forum/v200/thread/newThread").isEmpty());

		editor.findViewById(R.id.photo).performClick();
		popup(R.id.bt_album).performClick();
		// The album is started for a result with request code 101. Its intent is kept so the
		// result can be delivered against it.
		ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(101, album.requestCode);
		UploadFileBean photo = new UploadFileBean();
		photo.setFilePath(jpeg(editor).getPath());
		ArrayList<UploadFileBean> picked = new ArrayList<>();
		picked.add(photo);
		shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("mImglist", picked));

		((EditText) editor.findViewById(R.id.title)).setText("牛肉面");
		editor.findViewById(R.id.publish).performClick();
		runUntil("the post published", editor::isFinishing);
		// threads.get(0) is the new post, because this test seeds circles and no threads.
		ForumState.Thread posted = forum().threads.get(0);
		assertEquals("牛肉面", posted.subject);
		assertEquals("11", posted.fid);
		assertEquals(1, posted.attachments.size());
		// One attachment on the thread and one stored picture tie the uploaded photo to the post.
		assertEquals(1, forum().pictures.size());

		CirclePostsListActivity.launch(launcher, "11", "1");
		FragmentActivity circle = (FragmentActivity) open(shadowOf(launcher).getNextStartedActivity());
		runUntil("the circle's list", () -> circlePosts(circle) != null && items(circlePosts(circle)).getCount() == 1);
		assertEquals("牛肉面", ((CirclePostBean) items(circlePosts(circle)).getItem(0)).getSubject());
	}

	private static File jpeg(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "noodles.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A small 40 by 30 bitmap compressed at quality 90 makes a valid JPEG. The
			// try-with-resources closes the stream before the path is used.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
