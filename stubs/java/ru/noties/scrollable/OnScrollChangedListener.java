// Small working replacement for ru.noties Scrollable (ru.noties.scrollable), in the form this app calls; not the published library.
package ru.noties.scrollable;

public interface OnScrollChangedListener {

	/**
	 * @param y    how far the header has scrolled away, 0..maxY
	 * @param oldY the previous value
	 * @param maxY the header's height, the furthest the layout scrolls
	 */
	void onScrollChanged(int y, int oldY, int maxY);
}
