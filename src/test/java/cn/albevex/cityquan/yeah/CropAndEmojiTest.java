/*
 * Two flows from the yeah area. The avatar crop returns the cropped image's bytes to the profile
 * screen, which must upload exactly those bytes to the stub server. The emoji panel on a post's
 * detail screen inserts its first emoji at the comment box's cursor.
 */
package cn.albevex.cityquan.yeah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CropImage;
import cn.albevex.cityquan.activity.EditinfoActivity_;
import cn.albevex.cityquan.activity.YeahDetailActivity_;

import com.rockerhieu.emojicon.emoji.EmojiconData;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;
import stubs.server.YeahState;

public class CropAndEmojiTest extends PhotoTestBase {

	@Test
	public void theCropReturnsTheAvatarBytesToTheProfileScreen() throws Exception {
		logIn("7", "小明");
		File picture = pictures(new int[] {200, 200}).get(0);
		EditinfoActivity_ profile = Robolectric.buildActivity(EditinfoActivity_.class).setup().get();
		// cropImage starts the crop screen for a result. Its request intent is reused both to
		// build the crop activity and to return the crop's answer.
		profile.cropImage(picture.getPath());
		ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();

		CropImage crop = Robolectric.buildActivity(CropImage.class, request.intent).setup().get();
		assertNotNull(((ImageView) crop.findViewById(R.id.imageView)).getDrawable());
		crop.findViewById(R.id.ok_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The result extra key is spelled "key_btye", and it must match that spelling exactly.
		byte[] avatar = shadowOf(crop).getResultIntent().getByteArrayExtra("key_btye");
		assertTrue(avatar.length > 0);

		shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		runUntil("the avatar upload", () -> !StubServer.state().account.files.isEmpty());
		// The first stored account file must equal the returned bytes byte for byte, so nothing
		// re-encodes the image between the crop and the upload.
		assertArrayEquals(avatar, StubServer.state().account.files.values().iterator().next());
		runUntilAnswered("the upload's answer");
	}

	@Test
	public void anEmojiFromThePanelLandsInTheCommentBox() {
		logIn("7", "小明");
		yeah().addTopic("1", "晒美食");
		YeahState.Post post = yeah().addPost("1", "8", "阿花", "午饭", NOW - 60);
		YeahDetailActivity_ detail = detail(post.tid);
		EditText input = (EditText) detail.findViewById(R.id.et_content);
		input.setText("好香");
		// The cursor sits at 2, the end of the two-character text, so the emoji is expected to be
		// appended after it.
		input.setSelection(2);

		detail.findViewById(R.id.face).performClick();
		View panel = detail.findViewById(R.id.face_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// 100 ms of looper time lets the panel's grid fill before its first cell is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		GridView emoji = (GridView) panel.findViewById(R.id.Emoji_GridView);
		emoji.performItemClick(emoji.getAdapter().getView(0, null, emoji), 0, 0);
		assertEquals("好香" + EmojiconData.data[0].getEmoji(), input.getText().toString());
	}
}
