/*
 * Accepts only file names that start with cache_, the prefix that DiskBitmapCache.buildCachePath
 * gives every cache file.
 */
package cn.albevex.cityquan.util;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    public boolean accept(final File dir, final String filename) {
        return filename.startsWith("cache_");
    }
}
