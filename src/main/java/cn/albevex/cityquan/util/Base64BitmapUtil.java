/*
 * Turns Base64 text into a Bitmap, returning null instead of throwing when decoding fails.
 */
package cn.albevex.cityquan.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class Base64BitmapUtil {

	public static Bitmap decodeBase64Bitmap(String base64Data) {
		// Flags 0 is Base64.DEFAULT.
		return decodeBase64Bitmap(base64Data, 0);
	}
	public static Bitmap decodeBase64Bitmap(String base64Data, int flags){
		Bitmap bitmap = null;
		try {
			// Any exception here is printed and swallowed, leaving bitmap null.
			byte[] decodedBytes = Base64.decode(base64Data, flags);
			bitmap =  NBSBitmapFactoryInstrumentation.decodeByteArray(decodedBytes, 0, decodedBytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

}
