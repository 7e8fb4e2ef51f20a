package cn.albevex.cityquan.sale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SaleState;
import stubs.server.StubServer;

/** Seeds the sale market of the server replacement and reads the sale screens. */
abstract class SaleTestBase extends AppTestBase {

	static final long NOW = System.currentTimeMillis() / 1000;


	static SaleState.Category category(String cid, String name) {
		SaleState.Category c = new SaleState.Category();
		c.cid = cid;
		c.name = name;
		StubServer.state().sale.categories.add(c);
		return c;
	}

	static SaleState.Sale sale(String tid, String cid, String subject) {
		SaleState.Sale s = new SaleState.Sale();
		s.tid = tid;
		s.cid = cid;
		s.subject = subject;
		s.dateline = NOW - 3600 + Integer.parseInt(tid);
		s.endtime = NOW + 86400;
		StubServer.state().sale.sales.add(s);
		return s;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The list's own adapter, without its header and footer rows. */
	static ListAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The app's toasts carry their text in a TextView. */
	static String lastToast() {
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
