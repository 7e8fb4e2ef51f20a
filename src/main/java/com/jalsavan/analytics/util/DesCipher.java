/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying ciphertext as
 * uppercase hex text. encrypt builds the key from the key string's bytes, encrypts the text's
 * bytes and hex-encodes the result. decrypt reverses each step with the same key and
 * initialization vector. Both catch every exception, log its message and return the input string
 * unchanged, so the caller cannot tell a failure from a result.
 */
package com.jalsavan.analytics.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Log;

public class DesCipher {

    private static final String TAG = DesCipher.class.getSimpleName();

    private static final String ALGORITHM_NAME = "DES";
    private static final String TRANSFORM = ALGORITHM_NAME + "/"
            + "CBC" + "/" + "PKCS5Padding";

    private static byte[] getIv() {
        int initializationVector = 12345678;

        // The IV is the decimal text of a fixed int in the default charset. CBC with DES needs it
        // to be 8 bytes, and encrypt and decrypt must use the same one.
        return (initializationVector + "").getBytes();
    }

    public static String encrypt(String key, String str) {
        if (str == null) {
            return null;
        }

        try {
            // DESKeySpec reads the first 8 key bytes and throws for shorter keys. That exception
            // lands in the catch, so str is returned as given.
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory =
                    SecretKeyFactory.getInstance(ALGORITHM_NAME);

            SecretKey securekey = keyFactory.generateSecret(desKey);

            Cipher cipher = Cipher.getInstance(TRANSFORM);

            cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(
                    getIv()));
            byte[] strBytes = cipher.doFinal(str.getBytes());
            return bytesToHex(strBytes);

        } catch (Exception e) {
            Log.d(TAG, "Collected:" + e.getMessage());
        }

        return str;
    }

    public static String decrypt(String key, String str) {
        if (str == null) {
            return null;
        }

        try {
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory =
                    SecretKeyFactory.getInstance(ALGORITHM_NAME);

            SecretKey securekey = keyFactory.generateSecret(desKey);

            Cipher cipher = Cipher.getInstance(TRANSFORM);
            IvParameterSpec iv = new IvParameterSpec(getIv());
            cipher.init(Cipher.DECRYPT_MODE, securekey, iv);

            byte[] strBytes = hexToBytes(str.getBytes());

            return new String(cipher.doFinal(strBytes));

        } catch (Exception e) {
            Log.d(TAG, "Collected:" + e.getMessage());
        }

        return str;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            String s = Integer.toHexString(0xff & bytes[i]);
            // Pads single-digit values: byte 10 gives a, written as 0A, and byte -1 masks to 255,
            // written as FF.
            if (s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }
        return hex.toString().toUpperCase(Locale.CHINA);
    }

    private static byte[] hexToBytes(byte[] bytes) {
        byte[] bytesHex;

        // Odd lengths cannot form hex pairs. This exception, like a NumberFormatException from a
        // non-hex pair, is caught in decrypt.
        if ((bytes.length % 2) != 0) {
            throw new IllegalArgumentException();
        }
        bytesHex = new byte[(bytes.length / 2)];

        for (int i = 0; i < bytes.length; i = i + 2) {
            String aByteHex = new String(bytes, i, 2);
            int abyte = Integer.parseInt(aByteHex, 16);
            // The cast keeps the low 8 bits, so FF parses to 255 and is stored as -1.
            bytesHex[i / 2] = (byte) abyte;
        }
        return bytesHex;
    }

}
