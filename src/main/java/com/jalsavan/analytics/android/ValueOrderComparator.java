/*
 * Comparator that orders CountingMap keys by their counts, looking each key up in the map's counts
 * on every comparison.
 */
package com.jalsavan.analytics.android;

import java.util.Comparator;

class ValueOrderComparator implements Comparator
{

    final CountingMap countingMap;

    ValueOrderComparator(CountingMap countingmap)
    {
        super();
        countingMap = countingmap;
    }

    // Orders keys by descending count
    @Override
    public int compare(Object obj, Object obj1)
    {
        // For counts 3 and 5 it returns 1, so the key with count 5 sorts first.
        return ((Integer) countingMap.counts.get(obj)).intValue() < ((Integer) countingMap.counts.get(obj1)).intValue() ? 1 : !countingMap.counts.get(obj).equals(countingMap.counts.get(obj1)) ? -1 : 0;
    }
}
