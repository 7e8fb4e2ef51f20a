/*
 * Covers three place flows: the address picker for the sale publish form, the map with its route
 * link, and the locate screen for a yeah. Two of them ask another screen for a result. The test
 * captures the started-for-result intent from the caller, opens the picker with that same intent,
 * and hands the picker's result code and intent back through receiveResult. The caller's text
 * field then shows the chosen place.
 */
package cn.albevex.cityquan.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.AddressListActivity_;
import cn.albevex.cityquan.activity.LocateActivity_;
import cn.albevex.cityquan.activity.MapActivity_;
import cn.albevex.cityquan.activity.SaleDetailActivity_;
import cn.albevex.cityquan.activity.SaleInfoPublishActivity_;
import cn.albevex.cityquan.activity.WriteYeahActivity_;
import cn.albevex.cityquan.bean.LocateBean;
import cn.albevex.cityquan.view.BaseEditText;

import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.SaleState;

/**
 * The address picker, the map with its navigation and a yeah's location. The device is
 * at the stand-in's default place, 23.129112, 113.264385; places come from stubs/places.json.
 */
public class PlacesTest extends SaleTestBase {

	@Test
	public void aPlaceSearchedInThePickerComesBackToThePublishForm() {
		logIn("7", "小明");
		SaleInfoPublishActivity_ form = open(SaleInfoPublishActivity_.class, new Intent());
		form.findViewById(R.id.rl_address).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();

		AddressListActivity_ picker = open(AddressListActivity_.class, asked.intent);
		ListView list = (ListView) picker.findViewById(R.id.listView);
		ListAdapter places = items(list);
		// The test waits for the nearby list first. The keyword wait below cannot rely on a
		// non-empty count alone, because the nearby results would already satisfy that.
		runUntil("the places nearby", () -> places.getCount() > 0);
		((BaseEditText) picker.findViewById(R.id.edt_search_address)).setText("夜市");
		runUntil("the places for the keyword", () -> places.getCount() > 0
				&& ((PoiInfo) places.getItem(0)).name.contains("夜市"));

		clickRow(list, 0);
		// Item 0 is read after the tap so the form's address can be compared with the place that
		// was actually picked.
		PoiInfo picked = (PoiInfo) places.getItem(0);
		// Robolectric does not pass results between these screens by itself, so the picker's
		// result is delivered to the form by hand.
		shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(picked.address, text(form, R.id.tv_address));
	}

	@Test
	public void theMapOpensOnAnAddressAndOffersTheBrowserRoute() {
		SaleState.Sale s = sale("5", "1", "蛋糕半价");
		SaleState.Place p = new SaleState.Place();
		p.name = "北京路店";
		p.lat = 23.1253;
		p.lng = 113.2690;
		s.places.add(p);
		SaleDetailActivity_ detail = open(SaleDetailActivity_.class, new Intent().putExtra("tid", "5"));
		// The detail loads asynchronously, so the address row is tapped only after it shows the
		// seeded place.
		runUntil("the address", () -> "北京路店".equals(text(detail, R.id.tv_address)));
		detail.findViewById(R.id.rl_default_address).performClick();

		MapActivity_ map = open(MapActivity_.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("查看地图", text(map, R.id.tv_title));
		map.findViewById(R.id.tv_nav).performClick();
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The route runs from the device's default place to the shop. 113.2690 appears as 113.269
		// because the double is printed without its trailing zero.
		assertEquals("http://m.amap.com/?from=23.129112,113.264385&to=23.1253,113.269", route.getDataString());
	}

	@Test
	public void aLocationPickedForAYeahComesBackToTheWriter() {
		logIn("7", "小明");
		WriteYeahActivity_ writer = open(WriteYeahActivity_.class, new Intent());
		writer.findViewById(R.id.tv_locate).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(writer).getNextStartedActivityForResult();

		LocateActivity_ locate = open(LocateActivity_.class, asked.intent);
		ListView list = (ListView) locate.findViewById(R.id.listView);
		// Row 2 is the one whose town is the located district. The writer later shows that town
		// followed by the street, 广东省广州市越秀区府前路1号.
		runUntil("the located address", () -> "广东省广州市越秀区".equals(((LocateBean) list.getAdapter().getItem(2)).getTown()));
		clickRow(list, 2);
		// Leaving with back ends the locate screen after the row tap, so its result code and
		// intent can then be read from its shadow.
		locate.onBackPressed();

		shadowOf(writer).receiveResult(asked.intent, shadowOf(locate).getResultCode(), shadowOf(locate).getResultIntent());
		assertEquals("广东省广州市越秀区府前路1号", text(writer, R.id.tv_locate));
	}
}
