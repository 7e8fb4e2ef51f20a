/*
 * A memory LRU bitmap cache for Volley's ImageLoader, sized in bytes from the app's memory class,
 * that writes each removed bitmap into a 20 MB disk cache.
 */
package cn.albevex.cityquan.http.a;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.albevex.cityquan.util.DiskBitmapCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	
	public BitmapCache(int sizeInKiloBytes) {
		super(sizeInKiloBytes);
	}
	
	public DiskBitmapCache diskCache;

	public BitmapCache(Context context) {
		this(getCacheSize(context));
		
		// The disk cache is cleared on each construction, so bitmaps written in an earlier run are
		// not kept.
		diskCache = DiskBitmapCache.create(context, DiskBitmapCache.getCacheFile(context, "thumbnails"), 20 * 1024 * 1024);
		if(diskCache != null)
			diskCache.clear();
	}

	// Returns a cache size equal to one eighth of the app's memory class.
	public static int getCacheSize(Context ctx) {
		final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// For a memory class of 64 this gives 64 * 1024 * 1024 / 8 = 8388608 bytes, the same unit
		// sizeOf uses.
		return activityManager.getMemoryClass() * 1024 * 1024 / 8;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
        // The new size we're going to use in byte
        final int bitmapBytes = value.getRowBytes() * value.getHeight();

        return bitmapBytes;
	}

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // LruCache calls this for evictions and also for replaced or removed entries, so each old
        // bitmap is copied to disk when present.
        if(diskCache != null)
            diskCache.put(key, oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
	public Bitmap getBitmap(String key) {
		// Looks in memory only; bitmaps held by the disk cache are not read back here.
		return get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		put(key, bitmap);
	}

}
