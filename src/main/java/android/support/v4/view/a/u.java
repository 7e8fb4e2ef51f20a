/*
 * Casts a plain Object to AccessibilityRecord and sets its maximum horizontal scroll (a) or
 * vertical scroll (b); any other type throws ClassCastException.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * s.b, selected from API 15, calls these max-scroll setters.
 */
class u {

    public static void a(Object record, int maxScrollX) {
        ((AccessibilityRecord) record).setMaxScrollX(maxScrollX);
    }

    public static void b(Object record, int maxScrollY) {
        ((AccessibilityRecord) record).setMaxScrollY(maxScrollY);
    }
}
