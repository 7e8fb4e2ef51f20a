/*
 * Builds a digits-only timestamp string from the current local time.
 */
package cn.albevex.jssdk.util;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatUitl {
    public static String callTime() {
        long tsLong = new Date().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(tsLong));
        // Fields are appended unpadded, so the length varies: month 3 adds one digit, month 11
        // adds two. Month adds 1 because Calendar counts months from 0.
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1)
                + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.HOUR_OF_DAY)
                + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND);
    }
}
