/*
 * Loads the native library named framework when the class is first used and declares native token,
 * RSA and AES entry points. The application context is stored here and read by CCJ, and init
 * stores it before starting the native side. genToken filters a parameter map in Java before
 * handing it to native code; the other public wrappers only guard or forward.
 */
package cn.albevex.framework.jnibridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class JCC {

	static {
		System.loadLibrary("framework");
	}

	private static Context appContext = null;

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * A null argument is ignored so an earlier context stays; storing the application context
	 * instead of the given one avoids holding an Activity alive.
	 */
	public static void setAppContext(Context context) {
		if (context == null) {
			return;
		}
		appContext = context.getApplicationContext();
	}

	/**
	 * The context is stored first so getAppContext and the CCJ accessors already return it by the
	 * time initNative runs.
	 */
	public static void init(Context context) {

		setAppContext(context);

		initNative(context);
	}

	/**
	 * Values passed as algorithmType to genToken.
	 */
	public static final int Algorithm1 = 0;
	public static final int Algorithm2 = 1;
	public static final int Algorithm3 = 2;
	public static final int Algorithm4 = 3;

	/**
	 * Drops entries whose value is null, a byte array or prints as an empty string, converting the
	 * rest with String.valueOf; e.g. {a=1, b="", c=null} reaches native code as {a="1"}. Keys must
	 * be mutually comparable Strings, or the sort or cast throws.
	 */
	public static String genToken(Map<String, Object> params, String key,
			int algorithmType) {
		Map<String, Object> request = new HashMap<String, Object>();
		Object[] params_keys = params.keySet().toArray();
		Arrays.sort(params_keys);
		for (Object k : params_keys) {
			Object v = params.get(k);
			if (v == null) {
				continue;
			}
			if (v instanceof byte[]) {
				continue;
			}
			String value = String.valueOf(v);
			if (!value.equals("")) {
				request.put((String)k, value);
			}
		}

		return nativeGenToken(request, key, algorithmType);
	}

	public static String genTokenUrl(String url, String key) {
		// A null or empty url or key returns "" without entering native code.
		return TextUtils.isEmpty(url) || TextUtils.isEmpty(key) ? "" : nativeGenTokenUrl(url, key);
	}

	public static String getPrivate() {
		return asWell();
	}

	private static native void initNative(Context context);
	
	private static native String asWell();

	private static native String nativeGenToken(Map<String, Object> parames,
			String encode, int type);

	private static native String nativeGenTokenUrl(String url,
			String encode);

	public static native byte[] decryptByRsa(String key, int keylen, byte[] data);

	public static native byte[] encryptByRsa(String key, int keylen, byte[] data);

	public static native byte[] encryptByAes(char[] key, byte[] data);

	public static native byte[] decryptByAes(char[] key, byte[] data);
}
