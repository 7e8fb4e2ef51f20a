/*
 * Covers two debug tools: the JSON history, fed by rows written straight into its database, and
 * the file browser for the app's private files. The history list must show each stored URL in
 * insertion order. It must also open a detail screen that shows the URL without its query and the
 * JSON re-indented. The browser is walked from its first listing into the files directory, into a
 * text file, and back out. position finds a row by comparing adapter items to a name with equals,
 * so it only works where the adapter's items are plain strings.
 */
package cn.albevex.cityquan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.message.MessageTestBase;
import cn.albevex.toolbox.activity.FileBrowserActivity;
import cn.albevex.toolbox.activity.JsonDetailActivity;
import cn.albevex.toolbox.activity.JsonListActivity;
import cn.albevex.toolbox.db.HistoryDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ToolboxTest extends MessageTestBase {

	@Test
	public void theJsonHistoryListsTheRequestsAndOpensOne() {
		// Rows go into the "history" table with url, time, json and params columns, so the list is
		// tested without any request being made.
		SQLiteDatabase db = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (String url : new String[] {"http://m.capi.portal.example/pms/v200/pms/list", "http://m.capi.portal.example/show/v200/notice/list?page=1"}) {
			ContentValues row = new ContentValues();
			row.put("url", url);
			row.put("time", 1700000000000L);
			row.put("json", "{\"status\":1,\"data\":{\"total\":2}}");
			row.put("params", "uid=7&perpage=20");
			db.insert("history", null, row);
		}
		JsonListActivity history = open(JsonListActivity.class, null);
		ListView list = (ListView) history.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
		assertEquals("http://m.capi.portal.example/show/v200/notice/list?page=1", second.getText().toString());

		// The click passes position 1 and id 2.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 2);
		JsonDetailActivity detail = openStarted(history, JsonDetailActivity.class);
		// The detail screen drops the "?page=1" query that the list still shows.
		assertEquals("http://m.capi.portal.example/show/v200/notice/list", ((TextView) detail.findViewById(R.id.url)).getText().toString());
		// In the stored JSON, total sits in data, which sits in the top-level object. Two levels
		// of four-space indent give the newline and eight spaces expected before it.
		assertTrue(((TextView) detail.findViewById(R.id.json)).getText().toString().contains("\n        \"total\":2"));
	}

	@Test
	public void theFileBrowserListsThePrivateFilesAndShowsOne() throws Exception {
		File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(notes)) {
			out.write("城市圈调试".getBytes(StandardCharsets.UTF_8));
		}
		FileBrowserActivity browser = open(FileBrowserActivity.class, new Intent());
		ListView list = (ListView) browser.findViewById(R.id.listview);
		int files = position(list, "files");
		list.performItemClick(list.getAdapter().getView(files, null, list), files, files);
		// Opening the "files" entry must move the path to the parent of notes.txt, which is the
		// app's files directory.
		assertEquals(notes.getParent(), ((TextView) browser.findViewById(R.id.tv_path)).getText().toString());

		int note = position(list, "notes.txt");
		list.performItemClick(list.getAdapter().getView(note, null, list), note, note);
		// Idling lets the file's text reach the content view before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		TextView content = (TextView) browser.findViewById(R.id.content);
		assertEquals("城市圈调试", content.getText().toString());

		// Back from the file view must return to the directory listing with the same path, not
		// leave the activity.
		browser.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(notes.getParent(), ((TextView) browser.findViewById(R.id.tv_path)).getText().toString());
	}

	static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The first matching item wins, and no match throws an AssertionError naming the
			// entry.
			if (name.equals(list.getAdapter().getItem(i))) return i;
		}
		throw new AssertionError("no " + name);
	}
}
