/*
 * Declares an empty package-private class with no members.
 */
package com.jalsavan.analytics.android;

class ReservedHolder
{
}
