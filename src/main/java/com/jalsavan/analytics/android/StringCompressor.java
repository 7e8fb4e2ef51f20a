/*
 * Converts strings between plain text and gzip-compressed form. Compressed bytes are kept in a
 * String by mapping each byte to one ISO-8859-1 character, so the round trip is lossless.
 * compressEncrypt and decryptDecompress chain the gzip step with DesCipher under
 * ConfigKeys.cipherKey, applying the steps in opposite orders so that each undoes the other.
 * encode passes a string's UTF-8 bytes through ByteCipher.
 */
package com.jalsavan.analytics.android;

import com.jalsavan.analytics.util.DesCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringCompressor {
    public static String encode(String str) throws UnsupportedEncodingException {
        return new String(ByteCipher.encode(str.getBytes("UTF-8")), "UTF-8");
    }

    public static String gzipCompress(String msg) throws IOException {
        String strCompressed = null;

        // Null or empty input returns null rather than a compressed empty payload.
        if (msg != null && msg.length() != 0) {
            // ZIP compress.
            ByteArrayOutputStream destOutput = new ByteArrayOutputStream();

            GZIPOutputStream compressee = new GZIPOutputStream(destOutput);
            compressee.write(msg.getBytes("UTF-8"));
            // Closing the gzip stream before reading destOutput writes the remaining deflate data
            // and the trailer; reading earlier would give a truncated archive.
            compressee.close();

            // Save compressed data.
            strCompressed = new String(destOutput.toByteArray(), "ISO-8859-1");
            destOutput.close();
        }
        return strCompressed;
    }

    public static String gzipDecompress(String compressedStr) throws IOException {
        String decompressedStr = null;

        // An empty string yields null, and a null argument throws NullPointerException here.
        byte[] compressedBytes = compressedStr.getBytes("ISO-8859-1");
        if (compressedBytes != null && compressedBytes.length != 0) {
            // ZIP decompress.
            ByteArrayOutputStream destOutput = new ByteArrayOutputStream();
            ByteArrayInputStream srcInput = new ByteArrayInputStream(compressedBytes);
            GZIPInputStream decompressee = new GZIPInputStream(srcInput);

            byte[] tmp = new byte[256];
            // Copies in 256-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = decompressee.read(tmp)) >= 0;) {
                destOutput.write(tmp, 0, n);
            }
            decompressedStr = new String(destOutput.toByteArray(), "UTF-8");
            srcInput.close();
            destOutput.close();
            decompressee.close();
        }
        return decompressedStr;
    }

    public static String compressEncrypt(String msg) throws IOException {
        return DesCipher.encrypt(ConfigKeys.cipherKey, gzipCompress(msg));
    }

    public static String decryptDecompress(String compressedStr) throws IOException {
        return gzipDecompress(DesCipher.decrypt(ConfigKeys.cipherKey, compressedStr));
    }
}
