/*
 * Static helpers that cast the untyped record to AccessibilityRecord and call the matching setter;
 * passing any other object type fails with ClassCastException at the cast.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

class t {

    public static void a(Object record, boolean scrollable) {
        ((AccessibilityRecord) record).setScrollable(scrollable);
    }

    public static void b(Object record, int itemCount) {
        ((AccessibilityRecord) record).setItemCount(itemCount);
    }

    /**
     * This int overload of a sets the from index, while the boolean overload sets scrollability.
     */
    public static void a(Object record, int fromIndex) {
        ((AccessibilityRecord) record).setFromIndex(fromIndex);
    }

    public static void c(Object record, int scrollX) {
        ((AccessibilityRecord) record).setScrollX(scrollX);
    }

    public static void d(Object record, int scrollY) {
        ((AccessibilityRecord) record).setScrollY(scrollY);
    }

    public static void e(Object record, int toIndex) {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
