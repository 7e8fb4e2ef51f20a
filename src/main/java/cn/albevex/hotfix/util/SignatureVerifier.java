/*
 * Compares a zip's per-entry JAR signatures with the signing certificate of the running app. It
 * reads the app certificate from PackageManager, then walks every non-directory entry outside
 * META-INF/ and requires that certificate on each one.
 */
package cn.albevex.hotfix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks that a patch zip is signed with the app's own certificate.
 */
public class SignatureVerifier {

	/**
	 * True when every file of the zip (outside META-INF) carries a signature by the certificate
	 * the app is signed with; false for an unsigned zip or another signer.
	 */
	public static boolean verify(Context context, String path) throws NoSuchAlgorithmException,
			CertificateException, PackageManager.NameNotFoundException, IOException {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_SIGNATURES);
		// With no signature list nothing could match, so the zip is refused before it is opened.
		if (info.signatures == null || info.signatures.length == 0) {
			return false;
		}
		// Only signatures[0] is used, so an app with several signers is checked against its first
		// one alone.
		Certificate appCert = CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(info.signatures[0].toByteArray()));

		// A JarFile opened from a path alone verifies signatures as entries are read, and that
		// verification is what fills getCertificates.
		JarFile jar = new JarFile(path);
		try {
			boolean signed = false;
			byte[] buffer = new byte[8192];
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				// An entry's certificates are known only once it has been read to the end.
				InputStream in = jar.getInputStream(entry);
				while (in.read(buffer) != -1) {
				}
				in.close();
				if (!hasCertificate(entry.getCertificates(), appCert)) {
					return false;
				}
				signed = true;
			}
			// signed stays false when the zip has no entry outside META-INF/, so an empty or
			// metadata-only zip is rejected.
			return signed;
		} finally {
			jar.close();
		}
	}

	/** Certificates are equal when their encoded forms are. */
	private static boolean hasCertificate(Certificate[] certs, Certificate appCert) {
		if (certs != null) {
			for (Certificate cert : certs) {
				if (appCert.equals(cert)) {
					return true;
				}
			}
		}
		return false;
	}
}
