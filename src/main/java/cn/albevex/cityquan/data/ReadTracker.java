/*
 * Process-wide singleton backed by the "read_tracker" preferences. The ids of read posts are
 * loaded into memory once, and each new one rewrites the stored set. Reading positions are stored
 * per post under "pos_" plus the tid as one text value and parsed back when asked for.
 */
package cn.albevex.cityquan.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.cityquan.app.MyApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Which posts the user has opened (their titles show as read) and where reading stopped in each
 * post detail, kept in the "read_tracker" preferences.
 */
public class ReadTracker {

	/**
	 * A reading position: the pid of the first visible post, the row inside that post's group and
	 * the pixels it was scrolled above the list top.
	 */
	public static class ReadPosition {
		public String anchor;
		public int page;
		public int offset;
	}

	private static ReadTracker instance;
	private final SharedPreferences prefs;
	private final Set<String> readTids;

	private ReadTracker(Context context) {
		prefs = context.getSharedPreferences("read_tracker", Context.MODE_PRIVATE);
		// Copied because the set that getStringSet returns must not be modified.
		readTids = new HashSet<String>(prefs.getStringSet("read_tids", new HashSet<String>()));
	}

	public static synchronized ReadTracker getInstance() {
		if (instance == null) {
			// Built from the application context on the first call; the method is synchronized so
			// two threads cannot make two instances.
			instance = new ReadTracker(MyApplication.getAppContext());
		}
		return instance;
	}

	public synchronized void markTidRead(String tid) {
		// Null is ignored, and add returns false for a tid already read, so repeats cause no
		// write.
		if (tid != null && readTids.add(tid)) {
			// A copy is handed over, so later adds to readTids do not change the set while it is
			// being written.
			prefs.edit().putStringSet("read_tids", new HashSet<String>(readTids)).apply();
		}
	}

	public synchronized boolean isTidRead(String tid) {
		return readTids.contains(tid);
	}

	/**
	 * A null anchor forgets the saved position, so the post opens from the top next time.
	 */
	public void savePosition(String tid, String anchor, int page, int offset) {
		if (anchor == null) {
			prefs.edit().remove("pos_" + tid).apply();
		} else {
			// Stored as "anchor,page,offset": anchor "812", page 2 and offset 35 give "812,2,35".
			prefs.edit().putString("pos_" + tid, anchor + "," + page + "," + offset).apply();
		}
	}

	/**
	 * The position saved for the post, or null when there is none.
	 */
	public ReadPosition getReadPosition(String tid) {
		String saved = prefs.getString("pos_" + tid, null);
		if (saved == null) {
			return null;
		}
		// Split back in the same order: parts[0] is the anchor, and parts[1] and parts[2] are
		// parsed as ints.
		String[] parts = saved.split(",");
		ReadPosition position = new ReadPosition();
		position.anchor = parts[0];
		position.page = Integer.parseInt(parts[1]);
		position.offset = Integer.parseInt(parts[2]);
		return position;
	}
}
