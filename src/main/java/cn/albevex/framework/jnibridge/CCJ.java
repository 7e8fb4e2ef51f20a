/*
 * Static accessors for app data: the signing certificate and its public key, an asset file's
 * bytes, the debuggable flag and manifest meta-data. Every method reaches the Android context
 * stored in JCC, so JCC.setAppContext or JCC.init must run first; until then each returns null,
 * false or an empty string. Failures are printed and turned into null or empty results rather than
 * thrown.
 */
package cn.albevex.framework.jnibridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CCJ {

	public static Context getContext() {
		return JCC.getAppContext();
	}

	/**
	 * Parses the signature bytes from getSign as an X.509 certificate and returns its public key
	 * in encoded form; null if there is no signature or parsing fails.
	 */
	public static byte[] getPublicKey() {
		byte[] sign = getSign();
		if (sign == null)
			return null;
		byte[] key = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate c = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(sign));
			PublicKey pk = c.getPublicKey();
			key = pk.getEncoded();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Asks the package manager for this app's own package with signatures and returns the first
	 * signature's raw bytes, or null when no context is set or the package is not found.
	 */
	public static byte[] getSign() {
		byte[] result = null;
		Context context = JCC.getAppContext();
		if (context == null)
			return null;

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signature = info.signatures[0];
			if (signature != null) {
				result = signature.toByteArray();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static byte[] getMonalisa() {
		return CCJ.readAssetsFile("monalisa.jpg");
	}

	/**
	 * Sizes the buffer from available() and reads until end of stream or a full buffer, because
	 * one read may return fewer bytes than asked; any IOException yields null, and the stream is
	 * closed in the finally block.
	 */
	private static byte[] readAssetsFile(String path) {
		byte[] buffer = null;
		Context context = getContext();
		if (context == null) {
			return buffer;
		}
		AssetManager am = context.getResources().getAssets();
		InputStream is = null;
		try {
			is = am.open(path);
			buffer = new byte[is.available()];
			int count = -1;
			int offset = 0;
			while (true) {
				count = is.read(buffer, offset, buffer.length - offset);
				if (count == -1 || offset >= buffer.length) {
					break;
				} else {
					offset += count;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			buffer = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}
	
	public static boolean isDebugable() {
		Context context = getContext();
		if (context == null)
			return false;
		ApplicationInfo info = context.getApplicationInfo();
		// Tests the FLAG_DEBUGGABLE bit of the application flags, which reflects the manifest's
		// debuggable setting.
		return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
	/**
	 * Looks up a string in the application's manifest meta-data; no context, no bundle, an absent
	 * key or a non-string value all give "" rather than null.
	 */
	public static String getManifestMeta(String key) {
		String result = null;
		Context context = getContext();
		if (context == null)
			return "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			if (bundle != null) {
				result = bundle.getString(key);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return result == null ? "" : result;
	}
}
