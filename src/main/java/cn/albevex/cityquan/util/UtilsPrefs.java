/*
 * Thin helpers over the private "UtilsPreferences" store, plus a time offset read once from it and
 * cached in memory.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.cityquan.app.MyApplication;

import java.util.Date;

public class UtilsPrefs {
    public static boolean putString(Context context, String name, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("UtilsPreferences", 0).edit();
        editor.putString(name, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static String getString2(Context context, String key) {
        return getStringOrDefault(context, key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defaultval) {
        String str = context.getSharedPreferences("UtilsPreferences", 0).getString(key, defaultval);
        return str;
    }



    public static long getLong2(Context context, String key, long defaultval) {
        long l = context.getSharedPreferences("UtilsPreferences", 0).getLong(key, defaultval);
        return l;
    }


    /**
     * Current epoch seconds minus the stored offset; 1000 s now with an offset of 30 returns 970.
     */
    public static long getTimeDiffSeconds() {
        long timdiff = getCachedTimeErrand();
        Date date = new Date();
        long l = date.getTime() / 1000 - timdiff;
        return l;

    }
    /**
     * -1 marks "not loaded yet"; once read, later changes to the stored TimeErrand are not seen by
     * this process. A stored negative value would be re-read on every call.
     */
    private static long timeErrand = -1L;
    public static long getCachedTimeErrand(){
        if(timeErrand < 0){
            timeErrand = getLong2(MyApplication.getAppContext(), "TimeErrand", 0);
        }
        return timeErrand;
    }
}
