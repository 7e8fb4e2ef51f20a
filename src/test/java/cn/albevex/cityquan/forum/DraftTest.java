/*
 * Checks that text typed into the new-post editor survives leaving it. Pressing back and then the
 * popup's save-and-exit button, followed by opening the editor again with the same arguments, must
 * show the same title and content.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CirclePostsAddActivity;

import org.junit.Test;

public class DraftTest extends ForumTestBase {

	@Test
	public void leavingTheEditorKeepsADraftThatReopensWithItsText() {
		circle("1", "生活", "0");
		circle("11", "美食", "1");
		logIn("7", "小明");
		Activity launcher = launcher();
		CirclePostsAddActivity.openAddPosts(launcher, "1", "11", "1", "美食");
		Activity editor = next(launcher);
		((EditText) editor.findViewById(R.id.title)).setText("草稿标题");
		((EditText) editor.findViewById(R.id.content)).setText("还没写完");
		editor.findViewById(R.id.back).performClick();
		popup(R.id.bt_save_and_exit).performClick();

		// The editor is opened a second time with the same four arguments, and it must find the
		// saved draft.
		CirclePostsAddActivity.openAddPosts(launcher, "1", "11", "1", "美食");
		Activity again = next(launcher);
		assertEquals("草稿标题", text(again, R.id.title));
		assertEquals("还没写完", text(again, R.id.content));
	}
}
