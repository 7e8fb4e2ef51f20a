/*
 * Checks the sale tab with one category and no sales: the empty view shows the empty-list text.
 * Three sales are then seeded, and a click on the empty view reloads. That hides the view and
 * lists the sales newest first. A row click opens the sale detail for that sale's tid.
 */
package cn.albevex.cityquan.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;

import stubs.server.SaleState;
import stubs.server.StubServer;

public class SaleTabTest extends HomeTestBase {

	@Test
	public void anEmptyMarketShowsTheEmptyViewAndAReloadListsTheSales() {
		SaleState.Category food = new SaleState.Category();
		food.cid = "1";
		food.name = "美食";
		StubServer.state().sale.categories.add(food);

		startHome();
		Fragment tab = openTab(R.id.sale, "mSaleFragment");
		View empty = tab.getView().findViewById(R.id.v_reload);
		runUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
		assertEquals(tab.getString(R.string.empty_sale_list), ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
		// Waiting for the category request lets the tab's first load finish before sales are added
		// for the reload.
		runUntil("the categories", () -> !StubServer.requests("/promotion/v200/thread/getcategory").isEmpty());

		for (int i = 1; i <= 3; i++) {
			SaleState.Sale sale = new SaleState.Sale();
			sale.tid = String.valueOf(50 + i);
			sale.cid = "1";
			sale.subject = "蛋糕" + i;
			sale.price = i + "元";
			// Sale i has tid 50 + i and date NOW - 100 + i, so 蛋糕3 is first, and row 1 is 蛋糕2 with
			// tid 52.
			sale.dateline = NOW - 100 + i;
			sale.endtime = NOW + 86400;
			StubServer.state().sale.sales.add(sale);
		}
		// The empty view also serves as the reload trigger.
		empty.performClick();
		XListView list = (XListView) tab.getView().findViewById(R.id.lv_sale_list);
		ListAdapter sales = items(list);
		runUntil("the sales", () -> sales.getCount() == 3);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("蛋糕3", ((SaleBean) sales.getItem(0)).getSubject());

		clickRow(list, 1);
		Intent detail = nextStarted();
		assertEquals("cn.albevex.cityquan.activity.SaleDetailActivity_", detail.getComponent().getClassName());
		assertEquals("52", detail.getStringExtra("tid"));
	}
}
