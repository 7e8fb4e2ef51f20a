/*
 * Debounces clicks using one static time shared by both methods.
 */
package cn.albevex.jssdk.util;

public class UtilsViewEvent {

    private static long lastClickTime;

    /**
     * True within 800 ms of the last accepted click, and a rejected click does not move that time.
     * E.g. accepted at 1000, rejected at 1500, accepted at 1900.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Same rule with a 2000 ms window, sharing lastClickTime with the method above.
     */
    public static boolean isFastDoubleClick2() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
