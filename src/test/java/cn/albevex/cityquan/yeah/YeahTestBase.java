/*
 * Base for the yeah screen tests. Before each test it empties two static fields of
 * YeahPendingPostsView by reflection. Seeding goes through the yeah part of the stub server's
 * state. The other helpers work on built screens: they find fragments by walking child fragment
 * managers, and they unwrap list adapters for both ListView and PLA_AbsListView. Row, count and
 * click helpers then all index the list's own data rows, adding the header count back only where
 * the list itself needs positions.
 */
package cn.albevex.cityquan.yeah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.activity.YeahDetailActivity_;
import cn.albevex.cityquan.util.YeahPendingPostsView;
import cn.albevex.cityquan.widget.multicolumn.PLA_AbsListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.server.YeahState;

/** Seeds yeah topics and posts in the server replacement and reads the yeah screens' lists. */
abstract class YeahTestBase extends AppTestBase {

	/** The pending-post views are process-wide; each test starts without them. */
	@Before
	public void dropPendingPosts() throws Exception {
		Field views = YeahPendingPostsView.class.getDeclaredField("instances");
		views.setAccessible(true);
		((List<?>) views.get(null)).clear();
		Field kept = YeahPendingPostsView.class.getDeclaredField("pendingPosts");
		kept.setAccessible(true);
		// Setting the static pendingPosts back to null leaves no posts carried over from an
		// earlier test.
		kept.set(null, null);
	}

	/** The detail screen of the yeah tid. */
	static YeahDetailActivity_ detail(String tid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YeahDetailActivity_.class).putExtra("tid", tid);
		// setup takes the detail through create, start and resume, so it starts its load from the
		// "tid" extra.
		return Robolectric.buildActivity(YeahDetailActivity_.class, intent).setup().get();
	}

	static YeahState yeah() {
		return StubServer.state().yeah;
	}

	/** Every fragment of the activity, nested ones included. */
	static List<Fragment> fragments(FragmentActivity activity) {
		List<Fragment> all = new ArrayList<>();
		collect(activity.getSupportFragmentManager().getFragments(), all);
		return all;
	}

	/**
	 * Fragments are collected depth first: each parent comes before its nested fragments. A null
	 * list or a null slot in a list is skipped.
	 */
	private static void collect(List<Fragment> list, List<Fragment> out) {
		if (list == null) return;
		for (Fragment f : list) {
			if (f == null) continue;
			out.add(f);
			collect(f.getChildFragmentManager().getFragments(), out);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		// The first match in that depth-first order wins, and subclasses match too, since
		// isInstance is used; null means none was found.
		for (Fragment f : fragments(activity)) if (type.isInstance(f)) return (T) f;
		return null;
	}

	/** The list's own adapter, without its header and footer rows. */
	static Adapter items(View list) {
		// The multicolumn list's adapter is returned as it is. For a ListView with header or
		// footer views, the adapter comes wrapped in HeaderViewListAdapter, and unwrapping it
		// makes index 0 the first data row.
		if (list instanceof PLA_AbsListView) return ((PLA_AbsListView) list).getAdapter();
		ListAdapter a = ((ListView) list).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(View list) {
		Adapter a = items(list);
		// A list whose adapter is not set yet counts as 0, so polling conditions can run before
		// the first load.
		return a == null ? 0 : a.getCount();
	}

	/** Row i of the list's own adapter. */
	static View row(View list, int i) {
		// The row is built fresh with a null convertView, so it reflects the adapter's data, not
		// what is on screen.
		return items(list).getView(i, null, (ViewGroup) list);
	}

	/** Taps row i of the list's own adapter. */
	static void clickRow(View list, int i) {
		View row = row(list, i);
		if (list instanceof PLA_AbsListView) {
			// performItemClick takes the list position, which counts header rows, so with one
			// header, own row 0 is position 1; the id passed is that same position.
			int position = i + ((PLA_AbsListView) list).getHeaderViewsCount();
			((PLA_AbsListView) list).performItemClick(row, position, position);
		} else {
			int position = i + ((ListView) list).getHeaderViewsCount();
			((ListView) list).performItemClick(row, position, position);
		}
	}

	static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the
		// following start or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
