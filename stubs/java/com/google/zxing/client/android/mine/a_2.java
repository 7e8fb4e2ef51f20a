// Plain stand-in for the app's QR reader fork (com.google.zxing.client.android.mine): the picture decoder, on zxing core, not the real fork.
package com.google.zxing.client.android.mine;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * The fork's decoder under the names the app calls (its build's ProGuard names): a(Bitmap, a_3)
 * reads a QR code from a picture with zxing core.
 */
public class a_2 {

	/**
	 * What the reader reports: a(String) a code's text, a() the camera is unavailable, b() no code
	 * was found.
	 */
	public interface a_3 {
		void a(String text);

		void a();

		void b();
	}

	/**
	 * Decodes on the calling thread and reports to the callback there.
	 */
	public static void a(Bitmap bitmap, a_3 callback) {
		if (bitmap == null) {
			callback.b();
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		Result result;
		try {
			result = new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (ReaderException e) {
			callback.b();
			return;
		}
		callback.a(result.getText());
	}
}
