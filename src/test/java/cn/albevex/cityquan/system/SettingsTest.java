/*
 * Exercises the settings screens through their ExpandableListView rows: the cache size line and
 * the clear action, the four notification switches kept across fresh activity instances, and the
 * version on the about screen. Rows are addressed by flat list position, with group headers
 * counted, as the row comments list. row() lays the list out at a fixed 1080 by 1920 so the rows
 * exist as child views before they are read. A switch's state is read from which drawable resource
 * its arrow image was created from.
 */
package cn.albevex.cityquan.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.AboutActivity_;
import cn.albevex.cityquan.activity.NoticeSettingActivity_;
import cn.albevex.cityquan.activity.SettingActivity_;
import cn.albevex.cityquan.data.MsgSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void settingsShowTheCacheSizeAndClearCacheEmptiesIt() throws Exception {
		// Writing 3000 zero bytes gives a known size, and the depict line must show that size as
		// formatted by Formatter.formatFileSize.
		Files.write(new File(app.getCacheDir(), "picture.cache").toPath(), new byte[3000]);
		ExpandableListView list = (ExpandableListView) Robolectric.buildActivity(SettingActivity_.class).setup().get()
				.findViewById(R.id.listview);
		// rows: group 1, notice settings, clear cache, group 2, about
		View clearRow = row(list, 2);
		assertEquals("当前缓存是:" + Formatter.formatFileSize(app, 3000), text(clearRow, R.id.tv_depict));

		// Position 2 and id 0 match the clear-cache row counted in the comment above.
		list.performItemClick(clearRow, 2, 0);
		// A second of main looper time runs what the click posted before the toast and the emptied
		// directory are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("清除完成", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals(0, app.getCacheDir().list().length);
		// The row is fetched again because the list is laid out anew after the clear, and the old
		// child view may no longer be the shown one.
		assertEquals("当前缓存是:" + Formatter.formatFileSize(app, 0), text(row(list, 2), R.id.tv_depict));
	}

	@Test
	public void eachNotificationSwitchSurvivesARestart() {
		// rows: group 1, push, new message, group 2, vibrate, sound; all on at first
		ExpandableListView list = noticeList();
		row(list, 1).findViewById(R.id.iv_arrow).performClick();
		row(list, 4).findViewById(R.id.iv_arrow).performClick();

		// A fresh activity reads the switches back, so these checks prove the values were stored
		// and not just held by the first screen.
		list = noticeList();
		assertSwitch(list, 1, false);
		assertSwitch(list, 2, true);
		assertSwitch(list, 4, false);
		assertSwitch(list, 5, true);
		assertFalse(MsgSettings.isPushMsgEnabled(app));
		assertTrue(MsgSettings.isNewMsgEnabled(app));
		assertFalse(MsgSettings.isMsgShakeEnabled(app));
		assertTrue(MsgSettings.isMsgVoiceEnabled(app));

		// with both of group 1 off, group 2 goes off too
		row(list, 2).findViewById(R.id.iv_arrow).performClick();
		list = noticeList();
		assertSwitch(list, 2, false);
		assertSwitch(list, 5, false);
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
		assertEquals("V6.0.0", ((TextView) about.findViewById(R.id.tv_app_ver)).getText().toString());
	}

	private static ExpandableListView noticeList() {
		return (ExpandableListView) Robolectric.buildActivity(NoticeSettingActivity_.class).setup().get()
				.findViewById(R.id.listview);
	}

	private static void assertSwitch(ExpandableListView list, int position, boolean on) {
		ImageView arrow = (ImageView) row(list, position).findViewById(R.id.iv_arrow);
		assertEquals(on ? R.mipmap.radio_setting_yes : R.mipmap.radio_setting_no,
				shadowOf(arrow.getDrawable()).getCreatedFromResId());
	}

	private static View row(ExpandableListView list, int position) {
		// Idling first lets posted adapter updates land, and the list has no child views until it
		// is measured and laid out. getChildAt counts from the first visible row, so the flat
		// position minus that index gives the child.
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
