package cn.albevex.cityquan.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password pre-processing for the passport operations (login, smsRegister, smsRetrievePassword):
 * the password is never sent as typed but as the MD5 digest of its UTF-8 bytes, written as 32
 * lowercase hex digits ("123456" gives "e10adc3949ba59abbe56e057f20f883e"). Register, login and
 * password reset all send this same form, so the passport service stores and compares it as is.
 */
public class CryptoUtil {

	public static String encrypt(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
