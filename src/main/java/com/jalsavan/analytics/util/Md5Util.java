/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 lowercase
 * hex characters.
 */
package com.jalsavan.analytics.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.util.Log;

public class Md5Util {

    private static final String TAG = Md5Util.class.getSimpleName();

    /**
     * The method to get md5 string.
     */
    public static String md5(String str) {
        byte[] digest;
        // Stays empty when MD5 is unavailable, the only exception caught. A null str throws
        // NullPointerException to the caller.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            digest = md.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int tmp = digest[i] & 0xff;
                // Adds a leading zero for values below 16, so 0x0a becomes 0a rather than a.
                if (tmp < 0x10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(tmp));
            }
            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "Collected:" + e.getMessage());
        }
        return result;
    }
}
