/*
 * Null and empty string checks.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;

public class StringUtil {
    /**
     * Maps null to "" and returns any other string as given.
     */
    public static String isEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return string;
    }

    public static boolean isEmpty1(String string) {
        if (null == string || 0 == string.length()) {
            return true;
        }
        return false;
    }

    /**
     * Also true for the text null in any case with surrounding spaces, e.g. " NULL ".
     */
    public static boolean isNull(String string) {
        if (TextUtils.isEmpty(string) || "null".equals(string.trim().toLowerCase())) {
            return true;
        }
        return false;
    }
}
