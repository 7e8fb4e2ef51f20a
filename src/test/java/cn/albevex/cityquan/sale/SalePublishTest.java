/*
 * Exercises the sale publish form end to end: picking photos, waiting for their uploads, choosing
 * dates and a category, choosing an address, then publishing. The result is then checked in the
 * server state, the home sale tab and the user's sale posts. Other tests cover a failed upload,
 * content that is too short, and a draft that survives leaving the form. The popups the form opens
 * are reached through the application's latest popup window. Album and address results are
 * delivered by hand with receiveResult.
 */
package cn.albevex.cityquan.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.MySalePostsActivity;
import cn.albevex.cityquan.activity.SaleInfoPublishActivity_;
import cn.albevex.cityquan.bean.MySalesBean;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.bean.UploadFileBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.SaleState;
import stubs.server.StubServer;

/** Publishing a sale tip, its checks and its draft. */
public class SalePublishTest extends SaleTestBase {

	/**
	 * Returns whichever popup window was shown last, so it must be called right after the tap that
	 * opens the wanted popup.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static SaleInfoPublishActivity_ openForm() {
		return open(SaleInfoPublishActivity_.class, new Intent());
	}

	/**
	 * Writes a real 40 by 30 JPEG into the cache dir so the upload has a file to send. Only the
	 * file path is set on the returned bean.
	 */
	static UploadFileBean photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		UploadFileBean bean = new UploadFileBean();
		bean.setFilePath(file.getPath());
		return bean;
	}

	@Test
	public void aSaleWithPhotosDatesCategoryAndAddressIsPublished() throws Exception {
		logIn("7", "小明");
		category("1", "美食").address_request = "1";
		SaleInfoPublishActivity_ form = openForm();
		((EditText) form.findViewById(R.id.title)).setText("草莓蛋糕半价");
		((EditText) form.findViewById(R.id.content)).setText("北京路店的草莓蛋糕全场半价，周末也有");

		form.findViewById(R.id.iv_sel_pic).performClick();
		popup().getContentView().findViewById(R.id.bt_album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
		ArrayList<UploadFileBean> picked = new ArrayList<>();
		picked.add(photo("a.jpg"));
		picked.add(photo("b.jpg"));
		// The album's answer carries the chosen photos as the "mImglist" extra.
		shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("mImglist", picked));
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.gv_add_pic);
		// Status 3 is what these tests treat as an uploaded photo. The failed-upload test waits
		// for 0 instead.
		runUntil("the uploads", () -> ((UploadFileBean) grid.getAdapter().getItem(0)).getStatus() == 3
				&& ((UploadFileBean) grid.getAdapter().getItem(1)).getStatus() == 3);

		form.findViewById(R.id.rl_sale_start).performClick();
		// Each date popup is confirmed with whatever it already shows.
		popup().getContentView().findViewById(R.id.ok).performClick();
		form.findViewById(R.id.rl_sale_end).performClick();
		popup().getContentView().findViewById(R.id.ok).performClick();
		form.findViewById(R.id.rl_sale_type).performClick();
		PopupWindow types = popup();
		// The ok button becomes visible once the categories have been loaded into the popup.
		runUntil("the categories", () -> types.getContentView().findViewById(R.id.ok).getVisibility() == View.VISIBLE);
		types.getContentView().findViewById(R.id.ok).performClick();
		assertEquals("美食", text(form, R.id.tv_sale_category));

		form.findViewById(R.id.rl_address).performClick();
		ShadowActivity.IntentForResult address = shadowOf(form).getNextStartedActivityForResult();
		// The address picker is started with request code 103.
		assertEquals(103, address.requestCode);
		PoiInfo shop = new PoiInfo();
		shop.name = "北京路步行街";
		shop.address = "广州市越秀区北京路";
		shop.location = new LatLng(23.1253, 113.2690);
		// The chosen place comes back as the "poi_info" extra with its name, address and
		// coordinates.
		shadowOf(form).receiveResult(address.intent, Activity.RESULT_OK, new Intent().putExtra("poi_info", shop));

		form.findViewById(R.id.tv_publish).performClick();
		runUntil("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button of the answer dialog is the one that closes the form in this flow.
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runUntil("the form closing", form::isFinishing);
		// No sale was seeded, so index 0 is the one just published.
		SaleState.Sale sale = StubServer.state().sale.sales.get(0);
		assertEquals("草莓蛋糕半价", sale.subject);
		assertEquals(2, sale.pics.size());
		assertEquals("广州市越秀区北京路", sale.address);

		HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
		home.findViewById(R.id.sale).performClick();
		// Idling after the tab tap lets the sale fragment attach before it is looked up by its
		// tag.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = home.getSupportFragmentManager().findFragmentByTag("mSaleFragment");
		ListAdapter sales = items((ListView) tab.getView().findViewById(R.id.lv_sale_list));
		runUntil("the sale tab", () -> sales.getCount() == 1);
		assertEquals("草莓蛋糕半价", ((SaleBean) sales.getItem(0)).getSubject());

		MySalePostsActivity mine = open(MySalePostsActivity.class, new Intent());
		ListAdapter posts = items((ListView) mine.findViewById(R.id.listView));
		runUntil("my sale posts", () -> posts.getCount() == 1);
		// The server assigned the tid, and the user's sale posts must list that same id.
		assertEquals(sale.tid, ((MySalesBean.MySaleItemBean) posts.getItem(0)).tid);
	}

	@Test
	public void publishingWithAFailedPhotoAsksToRetryIt() throws Exception {
		logIn("7", "小明");
		// With uploads refused, the photo upload fails.
		StubServer.state().yeah.refuseUploads = true;
		SaleInfoPublishActivity_ form = openForm();
		form.findViewById(R.id.iv_sel_pic).performClick();
		popup().getContentView().findViewById(R.id.bt_album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
		ArrayList<UploadFileBean> picked = new ArrayList<>();
		picked.add(photo("a.jpg"));
		shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("mImglist", picked));
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.gv_add_pic);
		// Requiring some request first keeps status 0 from being met before the upload has even
		// been tried.
		runUntil("the refused upload", () -> !StubServer.requests("/").isEmpty()
				&& ((UploadFileBean) grid.getAdapter().getItem(0)).getStatus() == 0);

		form.findViewById(R.id.tv_publish).performClick();
		// Publishing with a failed photo shows a retry dialog rather than sending.
		assertEquals("图片上传失败，请点击重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void contentUnderTenCharactersIsRefused() throws Exception {
		logIn("7", "小明");
		category("1", "美食");
		SaleInfoPublishActivity_ form = openForm();
		form.findViewById(R.id.iv_sel_pic).performClick();
		popup().getContentView().findViewById(R.id.bt_album).performClick();
		ArrayList<UploadFileBean> picked = new ArrayList<>();
		picked.add(photo("a.jpg"));
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("mImglist", picked));
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.gv_add_pic);
		runUntil("the upload", () -> ((UploadFileBean) grid.getAdapter().getItem(0)).getStatus() == 3);

		((EditText) form.findViewById(R.id.title)).setText("草莓蛋糕半价");
		((EditText) form.findViewById(R.id.content)).setText("全场半价");
		form.findViewById(R.id.tv_publish).performClick();
		assertEquals("优惠详情要10个字以上哦亲~", toast());
		// No thread request reaches the server, so the length check runs before sending.
		assertTrue(StubServer.requests("/promotion/v200/send/thread").isEmpty());
	}

	@Test
	public void leavingTheFormKeepsADraftThatReopens() {
		logIn("7", "小明");
		SaleInfoPublishActivity_ form = openForm();
		((EditText) form.findViewById(R.id.title)).setText("草莓蛋糕半价");
		((EditText) form.findViewById(R.id.content)).setText("北京路店的草莓蛋糕全场半价");
		// Back opens a popup, and its save-and-exit button keeps the draft.
		form.findViewById(R.id.back).performClick();
		popup().getContentView().findViewById(R.id.bt_save_and_exit).performClick();
		runUntil("the form closing", form::isFinishing);

		// A new form opened afterwards must load the saved title and content.
		SaleInfoPublishActivity_ again = openForm();
		assertEquals("草莓蛋糕半价", text(again, R.id.title));
		assertEquals("北京路店的草莓蛋糕全场半价", text(again, R.id.content));
	}
}
