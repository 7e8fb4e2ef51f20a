/*
 * Drives QR scanning from an album picture end to end. A real QR image is written to the cache
 * directory, the home screen's more popup opens the scanner, and the scanner is handed that
 * picture as though the album picker had returned it. The test then waits for home to start the
 * web screen. It checks that the decoded URL arrives with the device id appended. Home has to stay
 * alive throughout, because the web start is read from home and not from the scanner.
 */
package cn.albevex.cityquan.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CodeScannerActivity;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.WebViewActivity_;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.data.AppSettingsProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QrScanTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aQrPictureFromTheAlbumOpensTheWebScreenOnItsUrl() throws Exception {
		String url = "http://www.portal.example/event?id=7";
		File picture = qrPicture(url);

		HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
		// The barcode button sits inside a popup window, not the activity's own views, so it is
		// looked up in the application's latest popup.
		home.findViewById(R.id.iv_more).performClick();
		PopupWindow more = shadowOf(app).getLatestPopupWindow();
		more.getContentView().findViewById(R.id.btnBarcode).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(CodeScannerActivity.class.getName(), scan.getComponent().getClassName());

		CodeScannerActivity scanner = Robolectric.buildActivity(CodeScannerActivity.class, scan).setup().get();
		// The right-hand title button starts the album picker. That start is consumed just below
		// and answered with a one-picture list under the "mImglist" extra.
		scanner.findViewById(R.id.tv_right).performClick();
		UploadFileBean photo = new UploadFileBean();
		photo.setFilePath(picture.getPath());
		ArrayList<UploadFileBean> picked = new ArrayList<>();
		picked.add(photo);
		shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("mImglist", picked));

		// The web start does not come at once after the result, so home's started activities are
		// polled until one appears.
		runUntil("the web screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
		// The scanned URL already carries a query, so the device id is joined with an ampersand:
		// for an id d, the expected extra is the URL, then "&deviceid=", then d.
		assertEquals(url + "&deviceid=" + AppSettingsProvider.getInstance(app).getDeviceId(), web.getStringExtra("url"));
	}

	/** A picture of a QR code for the text, as the album would hold it. */
	private File qrPicture(String text) throws Exception {
		// QRCodeWriter scales the code up to the requested 300 by 300, so the matrix and the image
		// have the same size and each bit maps to one pixel.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				// Set bits become black and clear bits white, giving an ordinary dark-on-light
				// code that a decoder can read from the PNG.
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		File file = new File(app.getCacheDir(), "qr.png");
		ImageIO.write(image, "png", file);
		return file;
	}
}
