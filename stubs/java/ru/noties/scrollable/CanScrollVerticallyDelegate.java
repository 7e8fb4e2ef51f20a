// Small working replacement for ru.noties Scrollable (ru.noties.scrollable), in the form this app calls; not the published library.
package ru.noties.scrollable;

/**
 * Tells ScrollableLayout whether the content below the header can still scroll in a direction
 * (negative: towards its top, positive: towards its end), as View.canScrollVertically does.
 */
public interface CanScrollVerticallyDelegate {

	boolean canScrollVertically(int direction);
}
