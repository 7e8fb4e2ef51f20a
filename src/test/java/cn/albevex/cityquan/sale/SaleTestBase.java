/*
 * Adds sale categories and sales to the StubServer sale state for the sale tests. Both helpers
 * return the new object so a test can set more fields on it.
 */
package cn.albevex.cityquan.sale;

import cn.albevex.cityquan.AppTestBase;

import stubs.server.SaleState;
import stubs.server.StubServer;

/** Seeds the sale market of the server replacement and reads the sale screens. */
abstract class SaleTestBase extends AppTestBase {

	static SaleState.Category category(String cid, String name) {
		SaleState.Category c = new SaleState.Category();
		c.cid = cid;
		c.name = name;
		StubServer.state().sale.categories.add(c);
		return c;
	}

	/**
	 * The tid must be numeric because the dateline is NOW - 3600 + tid. For example, tid "5" gives
	 * NOW - 3595 and tid "7" gives NOW - 3593, so a larger tid is newer. The end time is a day
	 * after NOW, so the sale is still running.
	 */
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

}
