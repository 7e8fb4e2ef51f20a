/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.jalsavan.analytics.util;

class Marker {
}
