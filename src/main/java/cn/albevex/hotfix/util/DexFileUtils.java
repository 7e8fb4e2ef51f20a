/*
 * Supports patch downloads that can resume and be checked. getFileLength gives how much is already
 * on disk, removeOldFiles clears a module's files from a directory, and verifyMd5 streams a
 * finished file through MD5 and compares the hex text.
 */
package cn.albevex.hotfix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the patch download.
 */
public class DexFileUtils {

	/**
	 * Bytes already in the file, 0 when there is none.
	 */
	public static long getFileLength(File file) {
		return file.exists() ? file.length() : 0;
	}

	/**
	 * Deletes the partial downloads of the module left in dir by other patches (named hash +
	 * module).
	 */
	public static void removeOldFiles(File dir, String module) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Every plain file whose name ends with module is deleted, with no check of the hash
			// prefix. Subdirectories are skipped, and a failed delete is ignored.
			if (file.isFile() && file.getName().endsWith(module)) {
				file.delete();
			}
		}
	}

	/**
	 * True when the file's MD5, in hex, is the given one (in any case).
	 */
	public static boolean verifyMd5(File file, String md5) throws IOException, NoSuchAlgorithmException {
		if (md5 == null || !file.exists()) {
			return false;
		}
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		return md5.equalsIgnoreCase(toHex(digest.digest()));
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff turns the signed byte into 0..255, so %02x always gives two lowercase
			// digits; for example, byte -1 becomes ff. A 16-byte MD5 digest therefore yields 32
			// characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
