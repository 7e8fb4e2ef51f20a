/*
 * Stores bitmaps as compressed files named cache_ plus the encoded id in one directory. They are
 * indexed in an access-ordered LinkedHashMap, so the least recently used entry comes first. put
 * writes the file, records it and trims the cache; get decodes through the index, or adopts a
 * matching file already on disk. The file count and byte total live in fields that recordEntry,
 * trimCache and clear keep in step, under the index lock when reached through the public methods.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskBitmapCache {
	private final int MAX_FILE_COUNT = 64;	//最大缓存文件数
	private final int BUFFER_SIZE = 4 * 1024;	//缓存读写用缓冲区大小
	private final static FilenameFilter CACHE_FILE_FILTER = new CacheFileFilter();	//用于缓存文件列举

	/**
	 * The third constructor argument, true, makes each get or put move an id to the end, so
	 * iteration starts at the entry accessed longest ago, which trimCache evicts.
	 */
	private final Map<String, String> fileIndex = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));	//缓存图片索引
	private final File cacheDir;	//缓存目录

	/**
	 * Mirrors fileIndex.size() after every change.
	 */
	private int fileCount = 0;	//当前缓存文件数
	/**
	 * The 5 MB default is replaced by the constructor argument.
	 */
	private long maxSize = 5*1024*1024;	//最大存储空间
	/**
	 * Sum of the on-disk lengths of the recorded files, read when each was recorded.
	 */
	private int totalSize = 0;				//当前占用空间

	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;	//缓存图片格式
	private int quality = 70;	//jpeg压缩质量

	private DiskBitmapCache(File cacheDir, long maxSize) {
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
	}

	/*
	 * 构造器
	 */
	public static DiskBitmapCache create(Context context, File cacheDir, long maxSize) {
		// mkdir creates only the last directory level. If the directory still is not writable,
		// create returns null, so callers must check the result.
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		if (cacheDir.isDirectory() && cacheDir.canWrite()) {
			return new DiskBitmapCache(cacheDir, maxSize);
		}
		return null;
	}

	/*
	 * 删除目录中所有缓存文件，即filename匹配“cache_*”的文件
	 */
	private static void deleteCacheFiles(final File dir) {
		// Deletes only names with the cache_ prefix and leaves other files in the directory alone.
		File[] files = dir.listFiles(CACHE_FILE_FILTER);
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
	}

	/**
	 * 获取缓存的文件
	 * @param ctx 运行环境
	 * @param key 图片名字
	 * @return if key not exists: file with only path OR file object
	 */
	public static File getCacheFile(Context ctx, String key) {
		// Resolves key under the app cache directory without checking that it exists, so the File
		// may point at nothing.
		String fileName = ctx.getCacheDir().getPath() + File.separator + key;
		return new File(fileName);
	}

	public static String buildCachePath(File cacheDir, String id) {
		String cache = null;
		try {
			// Removes asterisks, then URL-encodes so any id becomes one flat file name; for
			// example a/b*c gives cache_a%2Fbc. The method returns null only if UTF-8 were
			// unsupported.
			String fileName = "cache_" + URLEncoder.encode(id.replace("*", ""), "UTF-8");
			cache = cacheDir.getAbsolutePath() + File.separator + fileName;
		} catch (UnsupportedEncodingException e) {
		}
		return cache;
	}

	/*
	 * 缓存图片
	 */
	public void put(String id, Bitmap bitmap) {
		synchronized (fileIndex) {
			// An id already in the index is not rewritten, so a second bitmap under the same id is
			// ignored; the lookup also refreshes that entry's position.
			if (fileIndex.get(id) == null) {
				try {
					String cache = buildCachePath(cacheDir, id);

					// The entry is recorded only when compress reports success. I/O errors are
					// swallowed, so put never throws them.
					if (writeBitmap(bitmap, cache)) {
						recordEntry(id, cache);
						trimCache();
					}
				} catch (final FileNotFoundException e) {

				} catch (final IOException e) {

				}
			}
		}
	}

	/*
	 * 登记并更新文件信息
	 */
	private void recordEntry(String id, String filePath) {
		fileIndex.put(id, filePath);
		fileCount = fileIndex.size();

		// The length is read after the write, so it counts the compressed size on disk.
		totalSize += new File(filePath).length();
	}

	/* 删除缓存超过限制的项，每次最多删除4项*/
	private void trimCache() {
		// Evicts at most four eldest entries per call while over 64 files or maxSize bytes. For
		// example, 70 files drop to 66, and later calls trim the rest.
		for (int i = 0; i < 4 && (fileCount > MAX_FILE_COUNT || totalSize > maxSize); i++) {
			Map.Entry<String, String> eldestEntry = fileIndex.entrySet().iterator().next();
			final File eldestFile = new File(eldestEntry.getValue());
			// The size is read before delete, because length reports 0 once the file is gone.
			final long eldestFileSize = eldestFile.length();
			fileIndex.remove(eldestEntry.getKey());
			eldestFile.delete();

			fileCount = fileIndex.size();
			totalSize -= eldestFileSize;
		}
	}

	/*
	 * 获取缓存图片
	 */
	public Bitmap get(String key) {
		synchronized (fileIndex) {
			Bitmap bitmap = null;
			try {
				// A hit decodes from the stored path, and the access moves the entry to the newest
				// end.
				String filePath = fileIndex.get(key);
				if (filePath != null) {
					bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
				} else {
					// On a miss, a file already on disk under the derived name is added to the
					// index before it is decoded.
					String file = buildCachePath(cacheDir, key);
					if (!new File(file).exists()) {
						return bitmap;
					}
					recordEntry(key, file);
					bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file);
				}
			} catch (final OutOfMemoryError e) {

			}
			return bitmap;
		}
	}

	/*
	 * 清除缓存
	 */
	public void clear() {
		// Also resets fileIndex, fileCount and totalSize.
		synchronized (fileIndex) {
			// Both file deletion and counter reset happen under the index lock, so put and get
			// never see a half-cleared state.
			deleteCacheFiles(cacheDir);
			fileIndex.clear();
			fileCount = 0;
			totalSize = 0;
		}
	}

	/*
	 * 写图片文件
	 */
	private boolean writeBitmap(Bitmap bitmap, String filePath) throws IOException, FileNotFoundException {
		boolean savedSuccessfully = false;
		OutputStream os = null;
		try {
			// The finally block closes the stream even when compress throws; IOExceptions pass up
			// to put.
			os = new BufferedOutputStream(new FileOutputStream(filePath), BUFFER_SIZE);

			// Uses the format and quality fields, which are JPEG at 70 here.
			savedSuccessfully = bitmap.compress(compressFormat, quality, os);
		} finally {
			if (os != null) {
				os.close();
			}
		}

		return savedSuccessfully;
	}
}
